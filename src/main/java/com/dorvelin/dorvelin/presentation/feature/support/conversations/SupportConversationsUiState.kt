/*
 * Describes what the support conversations screen shows: the paged conversation list with loading
 * and error fields, the create-ticket dialog, and announcements. Implementing AnnouncementUiState
 * lets shared announcement code replace those two fields through copy without knowing the others.
 */
package com.dorvelin.dorvelin.presentation.feature.support.conversations

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

data class SupportConversationsUiState(
    val isLoading: Boolean = false,
    val items: List<Conversations> = emptyList(),
    val errorMessage: String? = null,
    val page: Int = 1,
    val isEndReached: Boolean = false,

    // Modal de création
    val isCreating: Boolean = false,
    val creationError: String? = null,
    val showCreateDialog: Boolean = false,

    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {
    /**
     * Both update methods return a copy typed as the interface, so getting this class back from
     * them needs a cast.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState = copy(announcements = announcements, activeDialogAnnouncement = activeDialogAnnouncement)

    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState = copy(activeDialogAnnouncement = activeDialogAnnouncement)
}
