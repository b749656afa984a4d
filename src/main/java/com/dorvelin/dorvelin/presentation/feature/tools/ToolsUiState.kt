/*
 * Holds the immutable state of the tools screen: pagination flags, an optional error text and the
 * list scroll position. It also carries the announcement fields required by AnnouncementUiState,
 * so shared announcement handling can update it through the two overrides below.
 */
package com.dorvelin.dorvelin.presentation.feature.tools

import androidx.compose.foundation.lazy.LazyListState

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

/**
 * copy() reuses the same LazyListState object, so the scroll position survives every state update.
 */
data class ToolsUiState(
    val tools: List<Tools> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val endReached: Boolean = false,
    val errorMessage: String? = null,
    val scrollState: LazyListState = LazyListState(),
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {
    /**
     * Replaces both announcement fields in a single copy and leaves tools and pagination flags
     * untouched.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState = copy(
        announcements = announcements,
        activeDialogAnnouncement = activeDialogAnnouncement
    )

    /**
     * Changes only the dialog announcement; the announcement list stays as it was.
     */
    override fun updateWithActiveDialog(
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState = copy(activeDialogAnnouncement = activeDialogAnnouncement)
}
