package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorvelin.dorvelin.presentation.feature.main.AdaptiveNavigationItem
import com.dorvelin.dorvelin.presentation.feature.main.DrawerDestination
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.util.isAndroid
import com.dorvelin.dorvelin.util.isWeb
import com.dorvelin.dorvelin.util.platformType
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.category_2
import ixsalor.composeapp.generated.resources.drawer_about_us
import ixsalor.composeapp.generated.resources.drawer_faq
import ixsalor.composeapp.generated.resources.drawer_settings
import ixsalor.composeapp.generated.resources.drawer_support_history
import ixsalor.composeapp.generated.resources.drawer_track_orders
import ixsalor.composeapp.generated.resources.drawer_transactions
import ixsalor.composeapp.generated.resources.entertainments
import ixsalor.composeapp.generated.resources.home
import ixsalor.composeapp.generated.resources.info_circle
import ixsalor.composeapp.generated.resources.medal_star
import ixsalor.composeapp.generated.resources.message_question
import ixsalor.composeapp.generated.resources.messages
import ixsalor.composeapp.generated.resources.messages_1
import ixsalor.composeapp.generated.resources.orders_chat
import ixsalor.composeapp.generated.resources.profile
import ixsalor.composeapp.generated.resources.services
import ixsalor.composeapp.generated.resources.setting_2
import ixsalor.composeapp.generated.resources.smileys
import ixsalor.composeapp.generated.resources.tools
import ixsalor.composeapp.generated.resources.transaction

/**
 * Built once, with no keys, so the platform checks below run only when this first enters
 * composition. The order of the adds is the order the items are listed in.
 */
@Composable
internal fun rememberMainNavigationItems(): List<AdaptiveNavigationItem> = remember {
    mutableListOf<AdaptiveNavigationItem>().apply {
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Home,
                label = Res.string.home,
                iconRes = Res.drawable.home,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Categories,
                label = Res.string.services,
                iconRes = Res.drawable.category_2,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Conversations,
                label = Res.string.orders_chat,
                iconRes = Res.drawable.messages,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Tools,
                label = Res.string.tools,
                iconRes = Res.drawable.medal_star,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Entertainments,
                label = Res.string.entertainments,
                iconRes = Res.drawable.smileys,
            ),
        )
        // Divider after the five main tabs. Every item from here on is for account, help and app
        // actions.
        add(AdaptiveNavigationItem.Divider)
        // The Profile screen is always reached from here with false.
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Profile(false),
                label = Res.string.profile,
                iconRes = Res.drawable.profile,
            ),
        )
        add(AdaptiveNavigationItem.Wallet)
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Transactions,
                label = Res.string.drawer_transactions,
                iconRes = Res.drawable.transaction,
            ),
        )
        // Screens.Conversations appears a second time here, with a different label than the tab
        // above. The screen alone does not pick out one item in this list.
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Conversations,
                label = Res.string.drawer_track_orders,
                iconRes = Res.drawable.messages,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.SupportConversations,
                label = Res.string.drawer_support_history,
                iconRes = Res.drawable.messages_1,
            ),
        )
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.AppTutorial))
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Blog))
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Setting,
                label = Res.string.drawer_settings,
                iconRes = Res.drawable.setting_2,
            ),
        )
        // Rate Us is listed only on Android, and the entry is absent on every other platform.
        if (isAndroid(platformType)) {
            add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.RateUs))
        }
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Faq,
                label = Res.string.drawer_faq,
                iconRes = Res.drawable.message_question,
            ),
        )
        // Check Update is left out on web. This matches the web check that hides the update dialog
        // in MainDialogs.
        if (!isWeb(platformType)) {
            add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.CheckUpdate))
        }
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.AboutUs,
                label = Res.string.drawer_about_us,
                iconRes = Res.drawable.info_circle,
            ),
        )
        // The final divider keeps Logout apart as the last item.
        add(AdaptiveNavigationItem.Divider)
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Logout))
    }
}
