package com.dorvelin.dorvelin.domain.feature.home.model

import kotlinx.serialization.Serializable

/**
 * Every field is nullable, and only avatar has a default, so callers may omit just avatar when
 * constructing.
 */
@Serializable
data class Testimonial(
    val fullName: String?,
    val comment: String?,
    val rate: Int?,
    val createdAt: String?,
    val updatedAt: String?,
    val avatar: Avatar? = null
) {
    /**
     * Avatar holds one optional url, so an Avatar can exist without any url.
     */
    @Serializable
    data class Avatar(
        val url: String? = null
    )
}
