package com.dorvelin.dorvelin.domain.feature.announcements.entity

/**
 * Matching ignores case, so "Banner" and "BANNER" both count.
 */
val Announcement.isBannerDisplayType: Boolean
    get() = displayType.equals(AnnouncementDisplayType.BANNER, ignoreCase = true)

val Announcement.isStoryDisplayType: Boolean
    get() = displayType.equals(AnnouncementDisplayType.STORY, ignoreCase = true)

val Announcement.isTextDisplayType: Boolean
    get() = displayType.equals(AnnouncementDisplayType.TEXT, ignoreCase = true)

/**
 * Fallback: true for every type other than banner or story, including text, empty and unrecognised
 * values.
 */
val Announcement.isDialogDisplayType: Boolean
    get() = !isBannerDisplayType && !isStoryDisplayType
