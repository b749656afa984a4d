/*
 * Gives callers one suspending call, check, that sends the CheckSocketConnection intent to the
 * navigation view model and returns whatever onIntent returns.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel.AppNavigationIntent
import com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel.AppNavigationViewModel

class SocketConnectionChecker(
    private val appNavigationViewModel: AppNavigationViewModel
) {
    suspend fun check() = appNavigationViewModel.onIntent(AppNavigationIntent.CheckSocketConnection)
}
