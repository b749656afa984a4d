/*
 * Routes bottom navigation intents into the shared base view model, which begins from a default
 * state with both flags off.
 */
package com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.viewModel

import com.dorvelin.dorvelin.core.architecture.BaseVM

class BottomNavigationViewModel :
    BaseVM<BottomNavigationUiState, BottomNavigationIntent, BottomNavigationAction>(
        BottomNavigationUiState()
    ) {

    override suspend fun onIntent(intent: BottomNavigationIntent) {
        // The when covers every case of the sealed intent type, so adding an intent requires a
        // branch here.
        when (intent) {
            BottomNavigationIntent.Load -> {
            }
        }
    }
}
