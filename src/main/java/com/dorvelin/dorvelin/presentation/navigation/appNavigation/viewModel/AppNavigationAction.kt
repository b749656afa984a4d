package com.dorvelin.dorvelin.presentation.navigation.appNavigation.viewModel

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface AppNavigationAction : UiAction {
    data class ShowSnackBar(val message: String) : AppNavigationAction
    data class ShowToast(val message: String) : AppNavigationAction
}
