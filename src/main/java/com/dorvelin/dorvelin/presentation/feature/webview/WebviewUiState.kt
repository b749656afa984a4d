/*
 * Holds the webview screen's loading, error, back-navigation and URL state together with
 * announcement data. It implements AnnouncementUiState so shared announcement handling can update
 * it, always by returning copies.
 */
package com.dorvelin.dorvelin.presentation.feature.webview

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

data class WebviewUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val canGoBack: Boolean = false,
    val url: String = "",
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {

    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState =
        copy(
            announcements = announcements,
            activeDialogAnnouncement = activeDialogAnnouncement,
        )

    /**
     * Only the dialog changes here; passing null clears the dialog but keeps the whole
     * announcements list as it was.
     */
    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState =
        copy(
            activeDialogAnnouncement = activeDialogAnnouncement,
        )
}
