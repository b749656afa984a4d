/*
 * Defines the actions the categories screen can send to its view model: searching, refreshing,
 * paging, announcement events, and navigation to notifications, a category detail or a service
 * form.
 */
package com.dorvelin.dorvelin.presentation.feature.categories

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface CategoriesIntent : UiIntent {
    data class Search(val query: String) : CategoriesIntent
    object Refresh : CategoriesIntent
    object LoadMore : CategoriesIntent
    /**
     * Wraps an announcement component intent so it travels through this screen's single intent
     * channel.
     */
    data class Announcement(val intent: AnnouncementUiIntent) : CategoriesIntent
    object NavigateToNotifications : CategoriesIntent
    data class OpenCategoryDetail(val id: String, val title: String) : CategoriesIntent
    data class OpenFormScreen(val serviceId: String) : CategoriesIntent
}
