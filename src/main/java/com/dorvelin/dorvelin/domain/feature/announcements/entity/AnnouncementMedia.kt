/*
 * Describes one announcement media item; only id is required, and every other field defaults to
 * null.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.entity

import kotlinx.serialization.Serializable

@Serializable
data class AnnouncementMedia(
    val id: String,
    val url: String? = null,
    val size: Long? = null,
    val originalName: String? = null,
    val createdAt: String? = null,
)
