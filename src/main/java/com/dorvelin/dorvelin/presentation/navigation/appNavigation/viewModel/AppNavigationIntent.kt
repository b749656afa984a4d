/*
 * Defines the three actions sent to the app navigation view model: load, connect the socket, and
 * check the connection.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel

import com.dorvelin.dorvelin.core.architecture.UiIntent

sealed interface AppNavigationIntent : UiIntent {
    object Load : AppNavigationIntent

    object ConnectSocket : AppNavigationIntent

    object CheckSocketConnection : AppNavigationIntent
}
