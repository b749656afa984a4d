/*
 * Holds the immutable screen state for the notifications list: loading and refresh flags, the
 * loaded items, the last error, paging position, and the announcement fields required by
 * AnnouncementUiState, all changed only through copies.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.notifications.entity.Notification
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

data class NotificationUiState(
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val notifications: List<Notification> = emptyList(),
    val error: String? = null,
    val page: Int = 1,
    val hasMore: Boolean = true,
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null,
) : AnnouncementUiState {
    /**
     * Replaces both announcement fields in a single copy, leaving notification and paging fields
     * untouched, and returns the result as the interface type.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState = copy(
        announcements = announcements,
        activeDialogAnnouncement = activeDialogAnnouncement
    )

    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState =
        copy(activeDialogAnnouncement = activeDialogAnnouncement)
}
