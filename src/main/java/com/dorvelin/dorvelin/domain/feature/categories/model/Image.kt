/*
 * Holds image metadata for kotlinx serialization; every field is nullable.
 */
package com.dorvelin.dorvelin.domain.feature.categories.model

import kotlinx.serialization.Serializable

/**
 * Null defaults let decoding succeed when any key is missing.
 */
@Serializable
data class Image(
    val id: String? = null,
    val url: String? = null,
    val size: Int? = null,
    val originalName: String? = null,
    val createdAt: String? = null
)
