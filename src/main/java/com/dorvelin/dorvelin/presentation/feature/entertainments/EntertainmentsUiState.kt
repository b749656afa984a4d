/*
 * Holds the entertainments screen state as one immutable value: the loaded categories, the
 * loading, refresh and pagination flags, an error text, the list scroll position and the
 * announcements. The two overrides change only the announcement fields through copy(), so list
 * data and flags stay as they were.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments

import androidx.compose.foundation.lazy.LazyListState
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

data class EntertainmentsUiState(
    val items: List<EntertainmentCategory> = emptyList(),
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val endReached: Boolean = false,
    val errorMessage: String? = null,
    val scrollState: LazyListState = LazyListState(),
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState = copy(announcements = announcements, activeDialogAnnouncement = activeDialogAnnouncement)

    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState =
        copy(activeDialogAnnouncement = activeDialogAnnouncement)
}
