/*
 * Composes the main screen by connecting a view model's state and one-shot actions to a
 * drawer-based layout. The collected uiState feeds both the content and the dialogs. Actions from
 * the view model become browser launches or toasts. The drawer state is owned here: opening the
 * drawer refreshes user info, and a back press closes the drawer first.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import androidx.compose.material3.DrawerValue
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope

import com.dorvelin.dorvelin.presentation.component.PlatformBackHandler
import com.dorvelin.dorvelin.presentation.feature.main.component.MainDialogs
import com.dorvelin.dorvelin.presentation.feature.main.component.MainScreenContent
import com.dorvelin.dorvelin.presentation.feature.main.component.rememberMainNavigationItems
import com.dorvelin.dorvelin.presentation.feature.main.component.rememberSmallMainNavigationItems
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser
import com.dorvelin.dorvelin.util.expect.showToast

import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

import org.koin.compose.koinInject

/**
 * メインスクリーン
 */
@Composable
fun MainScreen(viewModel: MainViewModel = koinInject()) {
    val uiState by viewModel.uiState.collectAsState()
    val drawerState = rememberDrawerState(initialValue = DrawerValue.Closed)
    val scope = rememberCoroutineScope()

    // The back handler exists only while the drawer is open, so back closes the drawer instead of
    // leaving the screen.
    if (drawerState.isOpen) {
        PlatformBackHandler(enabled = true) {
            // close() suspends while the drawer animates, so it runs in the remembered scope.
            scope.launch { drawerState.close() }
        }
    }

    val items = rememberMainNavigationItems()
    val smallItems = rememberSmallMainNavigationItems()

    // Keyed on the view model, so collection restarts only if a different instance is injected.
    LaunchedEffect(viewModel) {
        viewModel.actions.collect { action ->
            when (action) {
                is MainAction.OpenExternalLink -> openUrlInBrowser(action.url)
                is MainAction.NavigateBack -> { /* no-op */ }
                is MainAction.ShowToast -> showToast(action.message)
            }
        }
    }

    // Re-runs on every open/close change, and the check skips the closing case, so only opening
    // sends a refresh.
    LaunchedEffect(drawerState.isOpen) {
        if (drawerState.isOpen) {
            viewModel.sendIntent(MainIntent.RefreshUserInfo)
        }
    }

    MainScreenContent(
        uiState = uiState,
        navigationItems = items.toImmutableList(),
        smallScreenDrawerItems = smallItems.toImmutableList(),
        drawerState = drawerState,
        scope = scope,
        onIntent = { intent: MainIntent -> viewModel.sendIntent(intent) },
        content = {
            MainDialogs(
                uiState = uiState,
                viewModel = viewModel,
            )
        },
    )
}
