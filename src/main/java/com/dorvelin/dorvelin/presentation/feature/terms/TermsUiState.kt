/*
 * Holds the terms screen's loading flag, error text, fetched static content and announcement
 * state; the two overrides let shared announcement handling change the announcement fields through
 * copy while the terms fields stay as they were.
 */
package com.dorvelin.dorvelin.presentation.feature.terms

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

/**
 * The defaults describe an idle, empty screen; the view model starts from a copy with isLoading
 * set to true.
 */
data class TermsUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val content: List<StaticContent> = emptyList(),
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null,
) : AnnouncementUiState {
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?,
    ): AnnouncementUiState = copy(
        announcements = announcements,
        activeDialogAnnouncement = activeDialogAnnouncement,
    )

    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState = copy(
        activeDialogAnnouncement = activeDialogAnnouncement,
    )
}
