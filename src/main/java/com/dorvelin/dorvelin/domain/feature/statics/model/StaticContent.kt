/*
 * Describes one static content item for kotlinx serialization; only id and title must be present,
 * while the other fields default to null and isEnabled defaults to true.
 */
package com.dorvelin.dorvelin.domain.feature.statics.model

import kotlinx.serialization.Serializable

@Serializable
data class StaticContent(
    val id: String,
    val title: String,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val image: StaticMedia? = null,
    val video: StaticMedia? = null,
    val description: String? = null,
    val isEnabled: Boolean = true,
    val displayType: String? = null,
    val content: String? = null
)
