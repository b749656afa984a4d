/*
 * Gives callers one suspending call, observe, that sends the ConnectSocket intent to the
 * navigation view model and returns whatever onIntent returns.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel.AppNavigationIntent
import com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel.AppNavigationViewModel

class ConnectSocketObserver(
    private val appNavigationViewModel: AppNavigationViewModel
) {
    suspend fun observe() = appNavigationViewModel.onIntent(AppNavigationIntent.ConnectSocket)
}
