/*
 * Describes the announcement screen state as an interface whose update methods each return an
 * AnnouncementUiState, so callers must keep the returned value.
 */
package com.dorvelin.dorvelin.presentation.component

import com.dorvelin.dorvelin.core.architecture.UiState
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement

interface AnnouncementUiState : UiState {
    val announcements: List<Announcement>
    /**
     * Null while no dialog announcement is shown.
     */
    val activeDialogAnnouncement: Announcement?

    fun updateWithAnnouncements(announcements: List<Announcement>, activeDialogAnnouncement: Announcement?): AnnouncementUiState
    /**
     * Takes only the dialog announcement; passing null means no dialog announcement is shown.
     */
    fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState
}
