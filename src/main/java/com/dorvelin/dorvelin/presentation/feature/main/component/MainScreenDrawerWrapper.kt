/*
 * Wraps the main screen content in a navigation drawer chosen by screen size: a permanently
 * visible drawer on large screens, or a modal drawer driven by the caller's DrawerState otherwise.
 * Both variants render AdaptiveDrawerContent with the same click handlers and differ only in item
 * list, sheet width and insets. Every click becomes a MainIntent sent through onIntent; on small
 * screens, drawer menu, profile and wallet clicks first call onCloseDrawer.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DrawerState
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.PermanentDrawerSheet
import androidx.compose.material3.PermanentNavigationDrawer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.feature.main.AdaptiveNavigationItem
import com.dorvelin.dorvelin.presentation.feature.main.DrawerDestination
import com.dorvelin.dorvelin.presentation.feature.main.MainIntent
import com.dorvelin.dorvelin.presentation.feature.main.MainUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import kotlinx.collections.immutable.ImmutableList

@Composable
fun MainScreenDrawerWrapper(
    uiState: MainUiState,
    navigationItems: ImmutableList<AdaptiveNavigationItem>,
    smallScreenDrawerItems: ImmutableList<AdaptiveNavigationItem>,
    drawerState: DrawerState,
    isLargeScreen: Boolean,
    maxWidth: Dp,
    onIntent: (MainIntent) -> Unit,
    onCloseDrawer: () -> Unit,
    content: @Composable () -> Unit,
) {
    val colorScheme = LocalAppColorScheme.current

    // Only the modal sheet uses this: below 600dp it takes 90% of the width (maxWidth 400dp gives
    // 360dp), otherwise a fixed 360dp, the same as the permanent sheet.
    val smallDrawerWidth = if (maxWidth < 600.dp) {
        Modifier.fillMaxWidth(0.9f)
    } else {
        Modifier.width(360.dp)
    }

    // Tabs navigate without closing the drawer, while drawer menu items close it first on small
    // screens; Wallet and Divider entries do nothing here.
    val onItemClick: (AdaptiveNavigationItem) -> Unit = { item ->
        when (item) {
            is AdaptiveNavigationItem.Tab -> onIntent(MainIntent.NavigateTo(item.screen))
            is AdaptiveNavigationItem.DrawerMenu -> {
                // A permanent drawer has nothing to close, so large screens skip onCloseDrawer and
                // only send the intent.
                if (!isLargeScreen) onCloseDrawer()
                onIntent(MainIntent.DrawerItemClicked(item.destination))
            }
            AdaptiveNavigationItem.Wallet, AdaptiveNavigationItem.Divider -> Unit
        }
    }

    val onProfileClick = {
        if (!isLargeScreen) onCloseDrawer()
        onIntent(MainIntent.DrawerItemClicked(DrawerDestination.Profile))
    }
    val onWalletClick = {
        if (!isLargeScreen) onCloseDrawer()
        onIntent(MainIntent.OpenWalletChargeDialog)
    }
    // Unlike the profile and wallet handlers, refreshing never closes the drawer.
    val onRefreshClick = {
        onIntent(MainIntent.RefreshUserInfo)
    }


    if (isLargeScreen) {
        PermanentNavigationDrawer(
            drawerContent = {
                PermanentDrawerSheet(
                    modifier = Modifier.width(360.dp),
                    drawerContainerColor = colorScheme.surface
                ) {
                    AdaptiveDrawerContent(
                        items = navigationItems,
                        uiState = uiState,
                        colorScheme = colorScheme,
                        currentBottomDestination = uiState.currentBottomDestination,
                        onItemClick = onItemClick,
                        onProfileClick = onProfileClick,
                        onWalletChargeClick = onWalletClick,
                        onUpdateBalanceClick = onRefreshClick
                    )
                }
            },
            content = content
        )
    } else {
        // drawerState is passed only in this branch, so the permanent drawer ignores it; the zero
        // insets stop the sheet from adding system bar padding of its own.
        ModalNavigationDrawer(
            drawerContent = {
                ModalDrawerSheet(
                    modifier = smallDrawerWidth,
                    drawerContainerColor = colorScheme.surface,
                    windowInsets = WindowInsets(0, 0, 0, 0)
                ) {
                    AdaptiveDrawerContent(
                        items = smallScreenDrawerItems,
                        uiState = uiState,
                        colorScheme = colorScheme,
                        currentBottomDestination = uiState.currentBottomDestination,
                        onItemClick = onItemClick,
                        onProfileClick = onProfileClick,
                        onWalletChargeClick = onWalletClick,
                        onUpdateBalanceClick = onRefreshClick
                    )
                }
            },
            drawerState = drawerState,
            content = content
        )
    }
}
