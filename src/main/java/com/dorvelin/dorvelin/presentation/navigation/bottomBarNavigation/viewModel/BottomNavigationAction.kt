package com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.viewModel

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface BottomNavigationAction : UiAction {
    data class ShowSnackBar(val message: String) : BottomNavigationAction
    data class ShowToast(val message: String) : BottomNavigationAction
}
