/*
 * Holds the app navigation state; loading and socket connection both start false.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel

import com.dorvelin.dorvelin.core.architecture.UiState

data class AppNavigationUiState(
    val isLoading: Boolean = false,
    val isSocketConnected: Boolean = false
) : UiState
