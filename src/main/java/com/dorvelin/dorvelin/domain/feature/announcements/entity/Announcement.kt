/*
 * Models a serializable announcement and sorts it by its displayType string through extension
 * flags. Image and video decode through a custom media serializer, and the defaulted fields let
 * records without those keys still deserialize.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.entity

import kotlinx.serialization.Serializable

@Serializable
data class Announcement(
    val id: String,
    val title: String,
    val page: AnnouncementPage,
    val createdAt: String,
    val updatedAt: String,
    @Serializable(with = AnnouncementMediaSerializer::class)
    val image: AnnouncementMedia? = null,
    @Serializable(with = AnnouncementMediaSerializer::class)
    val video: AnnouncementMedia? = null,
    val description: String? = null,
    val isEnabled: Boolean = false,
    val isRequired: Boolean = false,
    val viewCounter: Int = 0,
    val expireAt: String? = null,
    val displayType: String? = null,
    val deeplink: String? = null,
)

/**
 * The match ignores case, so values that differ from the constant only in capitalisation still
 * count as banners.
 */
val Announcement.isBannerDisplayType: Boolean
    get() = displayType.equals(AnnouncementDisplayType.BANNER, ignoreCase = true)

val Announcement.isStoryDisplayType: Boolean
    get() = displayType.equals(AnnouncementDisplayType.STORY, ignoreCase = true)

val Announcement.isTextDisplayType: Boolean
    get() = displayType.equals(AnnouncementDisplayType.TEXT, ignoreCase = true)

/**
 * Dialog is the fallback: any displayType that is neither banner nor story makes this true,
 * including unrecognised values and text.
 */
val Announcement.isDialogDisplayType: Boolean
    get() = !isBannerDisplayType && !isStoryDisplayType
