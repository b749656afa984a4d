/*
 * Lays out the main screen by wrapping a collapsible scaffold in a drawer and overlaying caller
 * content on top of both. One navigation controller is created here and shared by the bottom bar
 * and the bottom navigation host, so both act on the same back stack. The large-screen flag from
 * the local screen configuration decides whether the bottom bar shows and whether the drawer can
 * be opened from the content. Drawer opening and closing run as coroutines in the caller's scope,
 * and user actions go out through the intent callback.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.compose.rememberNavController

import com.dorvelin.dorvelin.presentation.component.scaffold.CollapsableScaffold
import com.dorvelin.dorvelin.presentation.feature.main.AdaptiveNavigationItem
import com.dorvelin.dorvelin.presentation.feature.main.MainIntent
import com.dorvelin.dorvelin.presentation.feature.main.MainUiState
import com.dorvelin.dorvelin.presentation.navigation.bottomBarNavigation.BottomNavigation
import com.dorvelin.dorvelin.presentation.utils.LocalScreenConfiguration

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
fun MainScreenContent(
    uiState: MainUiState,
    navigationItems: ImmutableList<AdaptiveNavigationItem>,
    smallScreenDrawerItems: ImmutableList<AdaptiveNavigationItem>,
    drawerState: DrawerState,
    scope: CoroutineScope,
    onIntent: (MainIntent) -> Unit,
    content: @Composable () -> Unit = {}
) {
    // Remembered, so the same controller survives recomposition and is passed to both the bottom
    // bar and the navigation host.
    val navController = rememberNavController()
    val currentScreenConfiguration = LocalScreenConfiguration.current
    // True hides the bottom bar and turns the open-drawer callback into a no-op.
    val isWideScreen = currentScreenConfiguration.isLargeScreen

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // The close callback is remembered by scope and drawer state, so the wrapper gets the same
        // lambda each recomposition unless either changes.
        MainScreenDrawerWrapper(
            uiState = uiState,
            navigationItems = navigationItems,
            smallScreenDrawerItems = smallScreenDrawerItems,
            drawerState = drawerState,
            isLargeScreen = isWideScreen,
            maxWidth = currentScreenConfiguration.width,
            onIntent = onIntent,
            onCloseDrawer = remember(scope, drawerState) { { scope.launch { drawerState.close() } } }
        ) {
            CollapsableScaffold(
                modifier = Modifier.fillMaxSize(),
                bottomBar = {
                    if (!isWideScreen) {
                        // Shown only on screens that are not large.
                        MainBottomBar(
                            navController = navController,
                            missedMessagesCount = uiState.missedMessagesCount,
                            onIntent = onIntent
                        )
                    }
                }
            ) { paddingValues ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(bottom = paddingValues.calculateBottomPadding()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Keyed on the screen flag, so the lambda is rebuilt when the layout switches
                    // between wide and narrow; on a wide screen calling it does nothing.
                    val onToggleWideScreenDrawer = remember(isWideScreen, scope, drawerState) {
                        {
                            if (!isWideScreen) {
                                scope.launch { drawerState.open() }
                            }
                        }
                    }

                    BottomNavigation(
                        bottomNavController = navController,
                        onOpenDrawer = onToggleWideScreenDrawer
                    )
                }
            }
        }

        // Placed after the drawer wrapper in the Box, so it is drawn above it at the top start
        // corner.
        content()
    }
}
