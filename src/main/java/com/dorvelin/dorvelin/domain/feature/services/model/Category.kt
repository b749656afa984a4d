/*
 * Holds one category record for kotlinx.serialization, with every field optional.
 */
package com.dorvelin.dorvelin.domain.feature.services.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the input decode to null through the defaults, and only isEnabled reads a
 * renamed key, is_enabled.
 */
@Serializable
data class Category(
    val id: String? = null,
    val title: String? = null,
    val type: String? = null,
    val description: String? = null,
    @SerialName("is_enabled") val isEnabled: Boolean? = null,
    val parent: String? = null,
    val image: String? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
)
