/*
 * Defines the closed set of actions the home screen can emit, so a `when` over HomeIntent can
 * cover every case without an else branch. Search carries raw query text, the navigation intents
 * carry a Screens destination, and Announcement wraps an intent from the announcement component.
 */
package com.dorvelin.dorvelin.presentation.feature.home

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.navigation.Screens

sealed interface HomeIntent : UiIntent {
    data object DismissVpnBanner : HomeIntent
    object Refresh : HomeIntent
    data object LoadMoreCategories : HomeIntent
    data object OpenBlog : HomeIntent
    data class Search(val text: String) : HomeIntent
    data class NavigateTo(val screen: Screens) : HomeIntent
    data class Announcement(val intent: AnnouncementUiIntent) : HomeIntent
    data class OpenPost(val postId: String) : HomeIntent
    data class OpenCategoryDetail(
        val id: String,
        val title: String
    ) : HomeIntent

    data class BottomNavigateTo(val screen: Screens) : HomeIntent
    data object NotificationPermissionGranted : HomeIntent
}
