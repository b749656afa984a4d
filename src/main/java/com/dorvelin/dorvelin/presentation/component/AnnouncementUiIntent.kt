/*
 * Defines the sealed set of announcement actions sent as UiIntent values; four of the six carry an
 * announcement id so a handler knows which entry the action targets.
 */
package com.dorvelin.dorvelin.presentation.component

import com.dorvelin.dorvelin.core.architecture.UiIntent

sealed interface AnnouncementUiIntent : UiIntent {
    data object NavigateBack : AnnouncementUiIntent
    data class OpenDeepLink(val url: String, val announcementId: String) : AnnouncementUiIntent
    data class OpenStoryDeepLink(val url: String, val announcementId: String) : AnnouncementUiIntent
    data class ActionAnnouncement(val announcementId: String) : AnnouncementUiIntent
    data class DismissAnnouncementBanner(val id: String) : AnnouncementUiIntent
    /**
     * Needs no id, because the state holds at most one active dialog announcement.
     */
    data object DismissAnnouncementDialog : AnnouncementUiIntent
}
