/*
 * Defines the intents the bottom navigation view model accepts, of which Load is the only one.
 */
package com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.viewModel

import com.dorvelin.dorvelin.core.architecture.UiIntent

sealed interface BottomNavigationIntent : UiIntent {
    object Load : BottomNavigationIntent
}
