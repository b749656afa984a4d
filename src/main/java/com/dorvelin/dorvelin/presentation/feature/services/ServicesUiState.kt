/*
 * Holds the services screen state: the loading flag, the loaded services, an error message, and
 * the announcement fields that AnnouncementUiState requires. Both overrides return copies, so
 * shared announcement handling can update this state without knowing the other fields.
 */
package com.dorvelin.dorvelin.presentation.feature.services

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

data class ServicesUiState(
    val isLoading: Boolean = false,
    val services: List<Service> = emptyList(),
    val error: String? = null,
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

    /**
     * Leaves the announcement list as it is and replaces only the dialog entry; passing null
     * closes the dialog.
     */
    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState = copy(
        activeDialogAnnouncement = activeDialogAnnouncement,
    )
}
