/*
 * Describes one blog image; every field defaults to null, so absent JSON keys still decode.
 */
package com.dorvelin.dorvelin.domain.feature.blog.model

import kotlinx.serialization.Serializable

@Serializable
data class BlogImage(
    val id: String? = null,
    val url: String? = null,
    val size: Long? = null,
    val originalName: String? = null,
    val createdAt: String? = null,
)
