package com.dorvelin.dorvelin.domain.feature.categories.model

import kotlinx.serialization.Serializable

/**
 * A service category with its services. Every field defaults to null, so absent JSON keys still
 * decode; the screens fall back from title to name.
 */
@Serializable
data class Category(
    val id: String? = null,
    val title: String? = null,
    val name: String? = null,
    val type: String? = null,
    val description: String? = null,
    val isEnabled: Boolean? = null,
    val parent: String? = null,
    val images: List<Image>? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val services: List<CategoryService>? = null,
)
