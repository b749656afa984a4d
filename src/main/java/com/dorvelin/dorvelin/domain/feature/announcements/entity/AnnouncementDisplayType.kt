/*
 * Holds the string constants naming each announcement display type.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.entity

object AnnouncementDisplayType {
    const val BANNER = "banner"
    const val STORY = "story"
    const val TEXT = "text"
    const val DIALOGUE = "dialougue"
}
