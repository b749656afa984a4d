/*
 * Builds the ordered list of entries for the small-screen main navigation menu: profile and
 * wallet, feature screens, resources and help, then logout. Divider entries sit between the
 * groups, so the order of the add calls is the order shown. Two entries depend on the platform, so
 * the list length changes with platformType.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorvelin.dorvelin.presentation.feature.main.AdaptiveNavigationItem
import com.dorvelin.dorvelin.presentation.feature.main.DrawerDestination
import com.dorvelin.dorvelin.util.isAndroid
import com.dorvelin.dorvelin.util.isWeb
import com.dorvelin.dorvelin.util.platformType

@Composable
fun rememberSmallMainNavigationItems(): List<AdaptiveNavigationItem> = remember {
    buildList {
        // Account & Wallet section
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Profile))
        add(AdaptiveNavigationItem.Wallet)

        add(AdaptiveNavigationItem.Divider)

        // Features section
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Transactions))
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.TrackOrders))
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.SupportHistory))

        add(AdaptiveNavigationItem.Divider)

        // Resources section
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.AppTutorial))
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Blog))
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Settings))

        // Help & Info section
        if (isAndroid(platformType)) {
            add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.RateUs))
        }
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Faq))
        // Check Update is added on every platform the web check rejects. When both platform
        // entries are added the list has 16 entries, and with neither it has 14.
        if (!isWeb(platformType)) {
            add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.CheckUpdate))
        }
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.AboutUs))

        add(AdaptiveNavigationItem.Divider)

        // Logout
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Logout))
    }
}
