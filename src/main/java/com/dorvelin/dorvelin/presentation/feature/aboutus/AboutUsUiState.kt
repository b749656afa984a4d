package com.dorvelin.dorvelin.presentation.feature.aboutus

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

/**
 * Screen state for the about-us page. The list fields default to empty and errorMessage to null.
 * The announcement fields satisfy AnnouncementUiState, so shared announcement handling can replace
 * them through copy without touching the contact data.
 */
data class AboutUsUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,

    val contactItems: List<ContactInfoUi> = emptyList(),
    val socialItems: List<ContactInfoUi> = emptyList(),

    /** Announcements for this screen. */
    override val announcements: List<Announcement> = emptyList(),


    /** The one announcement we want to show in a modal on this screen. */
    override val activeDialogAnnouncement: Announcement? = null,
) : AnnouncementUiState {

    /** Replaces the announcements and the active dialog announcement. */
    override fun updateWithAnnouncements(announcements: List<Announcement>, activeDialogAnnouncement: Announcement?): AnnouncementUiState =
         copy(
            announcements = announcements,
            activeDialogAnnouncement = activeDialogAnnouncement
        )

    /** Sets or clears the active dialog announcement. */
    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState  =
        copy(activeDialogAnnouncement = activeDialogAnnouncement)


}
