package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.navigation.NavDestination.Companion.hasRoute
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState

import com.dorvelin.dorvelin.presentation.feature.main.AdaptiveNavigationItem
import com.dorvelin.dorvelin.presentation.feature.main.MainIntent
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * Bottom bar with the main tabs (the tabs listed before the first divider of the navigation
 * items). The tab of the bottom graph's current destination is selected; the conversations tab
 * carries the missed-messages badge.
 */
@Composable
fun MainBottomBar(
    navController: NavHostController,
    missedMessagesCount: Int,
    onIntent: (MainIntent) -> Unit,
) {
    val tabs = rememberMainNavigationItems()
        .takeWhile { it is AdaptiveNavigationItem.Tab }
        .filterIsInstance<AdaptiveNavigationItem.Tab>()
    val backStackEntry by navController.currentBackStackEntryAsState()
    val destination = backStackEntry?.destination

    NavigationBar(containerColor = LocalAppColorScheme.current.surface) {
        tabs.forEach { tab ->
            MainBottomTab(
                modifier = Modifier,
                string = tab.title,
                icon = tab.icon,
                isSelected = destination?.hasRoute(tab.screen::class) == true,
                badgeCount = if (tab.screen == Screens.Conversations) missedMessagesCount else 0,
                onClick = { onIntent(MainIntent.NavigateTo(tab.screen)) },
            )
        }
    }
}
