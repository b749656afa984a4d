/*
 * Lists the closed set of actions the services screen sends to its view model: navigate to a
 * screen, go back, refresh, or pass on a wrapped announcement intent.
 */
package com.dorvelin.dorvelin.presentation.feature.services

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.navigation.Screens

sealed interface ServicesIntent : UiIntent {
    data class NavigateTo(val screen: Screens) : ServicesIntent
    data class Announcement(val intent: AnnouncementUiIntent) : ServicesIntent
    object Back : ServicesIntent
    object Refresh : ServicesIntent
}
