/*
 * Turns each AppNavigationAction collected from a flow into UI feedback, either a snackbar on the
 * held SnackbarHostState or a toast through showToast.
 */
package com.dorvelin.dorvelin.presentation.navigation.appNavigation

import androidx.compose.material3.SnackbarHostState
import com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel.AppNavigationAction
import com.dorvelin.dorvelin.util.expect.showToast
import kotlinx.coroutines.flow.FlowCollector

class AppActionCollector<T>(private val snackBarHostState: SnackbarHostState) : FlowCollector<AppNavigationAction> {
    override suspend fun emit(action: AppNavigationAction) {
        // showSnackbar suspends until the snackbar is dismissed, so the next action waits.
        when (action) {
            is AppNavigationAction.ShowSnackBar -> snackBarHostState.showSnackbar(action.message)
            is AppNavigationAction.ShowToast -> showToast(action.message)
        }
    }
}
