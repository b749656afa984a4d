package com.dorvelin.dorvelin.domain.feature.services.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Image attached to a service.
 */
@Serializable
data class ServiceImage(
    val id: String? = null,
    val url: String? = null,
    @SerialName("alt") val altText: String? = null,
    val order: Int? = null,
    val size: Long? = null,
    val originalName: String? = null,
    val createdAt: String? = null
)
