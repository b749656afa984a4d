/*
 * Immutable screen state for a paged category list with loading and error flags, a service search,
 * a scroll position and announcements. Changes are made by copying, and the two announcement
 * overrides return a copy typed as AnnouncementUiState.
 */
package com.dorvelin.dorvelin.presentation.feature.categories

import androidx.compose.foundation.lazy.LazyListState
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.categories.model.Category
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState

/**
 * Defaults describe a first load at page 1. A fresh LazyListState is created only when none is
 * passed, so copy() keeps the same scroll state object.
 */
data class CategoriesUiState(
    val items: List<Category> = emptyList(),
    internal val itemsMap: Map<Int, List<Category>> = emptyMap(),
    val page: Int = 1,
    val endReached: Boolean = false,
    val isLoadingMore: Boolean = false,
    val loadMoreError: String? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val searchQuery: String = "",
    val searchResult: List<Service> = emptyList(),
    val isSearching: Boolean = false,
    val scrollState: LazyListState = LazyListState(),
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null
) : AnnouncementUiState {
    /**
     * Replaces the list and the dialog together, leaving paging and search fields as they were.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState = copy(announcements = announcements, activeDialogAnnouncement = activeDialogAnnouncement)

    /**
     * Changes only the dialog and keeps the current announcements list.
     */
    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState =
        copy(activeDialogAnnouncement = activeDialogAnnouncement)
}
