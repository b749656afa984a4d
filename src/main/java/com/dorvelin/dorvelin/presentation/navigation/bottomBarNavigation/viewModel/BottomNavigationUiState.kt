/*
 * Holds the bottom navigation state, whose loading and socket-connected flags both start false.
 */
package com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.viewModel

import com.dorvelin.dorvelin.core.architecture.UiState

data class BottomNavigationUiState(
    val isLoading: Boolean = false,
    val isSocketConnected: Boolean = false
) : UiState
