/*
 * Holds the immutable FAQ screen state: loading flags, error text, category lists with the search
 * query, and announcement data. The AnnouncementUiState overrides return copies that change only
 * the announcement fields, so all other state carries over.
 */
package com.dorvelin.dorvelin.presentation.feature.faq

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.faq.model.FaqCategory
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

data class FaqUiState(
    val isLoading: Boolean = false,
    val isRefreshing : Boolean = false,
    val errorMessage: String? = null,

    val categories: List<FaqCategory> = emptyList(),
    val filteredCategories: List<FaqCategory> = emptyList(),
    val searchQuery: String = "",

    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {

    /**
     * Replaces both the list and the active dialog; passing null clears the dialog.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?,
    ): AnnouncementUiState = copy(
        announcements = announcements,
        activeDialogAnnouncement = activeDialogAnnouncement,
    )

    /**
     * Keeps the current announcement list, changing only which one shows as a dialog.
     */
    override fun updateWithActiveDialog(
        activeDialogAnnouncement: Announcement?,
    ): AnnouncementUiState = copy(
        activeDialogAnnouncement = activeDialogAnnouncement,
    )
}
