/*
 * Holds the immutable state of the home screen: loaded home data, search, badge counts, paged
 * categories, VPN banner flags, grid scroll position and announcements. Every update builds a new
 * instance with copy. The two overrides let code that works through AnnouncementUiState replace
 * just the announcement fields and keep the rest.
 */
package com.dorvelin.dorvelin.presentation.feature.home

import androidx.compose.foundation.lazy.grid.LazyGridState
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.categories.model.Category
import com.dorvelin.dorvelin.domain.feature.home.model.Home
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * copy passes the same LazyGridState reference along, so the scroll position survives state
 * updates. Only the default value creates a new LazyGridState.
 */
data class HomeUiState(
    val home: Home? = null,
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val searchQuery: String = "",
    val searchResult: ImmutableList<Service> = persistentListOf(),
    val isSearchLoading: Boolean = false,
    val unreadNotificationCount: Int = 0,
    val missedMessagesCount: Int = 0,
    val isRefreshing: Boolean = false,
    val categories: ImmutableList<Category> = persistentListOf(),
    val isCategoriesLoading: Boolean = false,
    val categoriesPage: Int = 1,
    val categoriesEndReached: Boolean = false,
    val categoriesErrorMessage: String? = null,
    val isDeveloperMode: Boolean = false,
    val isVpnActive: Boolean = false,
    val isVpnBannerDismissed: Boolean = false,
    val scrollState: LazyGridState = LazyGridState(),
    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null,
) : AnnouncementUiState {
    /**
     * Sets both announcement fields together and leaves every other field as it was. The declared
     * return type is the interface, so a caller that needs HomeUiState must cast.
     */
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?
    ): AnnouncementUiState {
        return copy(
            announcements = announcements,
            activeDialogAnnouncement = activeDialogAnnouncement
        )
    }

    /**
     * Changes only the dialog announcement and keeps the announcements list. Passing null clears
     * the dialog.
     */
    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState {
        return copy(activeDialogAnnouncement = activeDialogAnnouncement)
    }
}
