/*
 * Builds the ordered list of entries for the adaptive main navigation. The list mixes tabs bound
 * to a Screens destination, dividers, a wallet entry and drawer actions keyed by
 * DrawerDestination. Entries appear in the order they are added. Two entries depend on the
 * platform, so the count varies. Android gets 20 entries, a build that is neither Android nor web
 * gets 19 (no RateUs), and web gets 18 (no RateUs and no CheckUpdate).
 */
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

@Composable
internal fun rememberMainNavigationItems(): List<AdaptiveNavigationItem> = remember {
    mutableListOf<AdaptiveNavigationItem>().apply {
        // The first five tabs come before the first divider. Reordering these add calls reorders
        // them in the navigation.
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Home,
                title = Res.string.home,
                icon = Res.drawable.home,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Categories,
                title = Res.string.services,
                icon = Res.drawable.category_2,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Conversations,
                title = Res.string.orders_chat,
                icon = Res.drawable.messages,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Tools,
                title = Res.string.tools,
                icon = Res.drawable.medal_star,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Entertainments,
                title = Res.string.entertainments,
                icon = Res.drawable.smileys,
            ),
        )
        // This divider sits between the five primary tabs and the account and app section that
        // follows.
        add(AdaptiveNavigationItem.Divider)
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Profile(false),
                title = Res.string.profile,
                icon = Res.drawable.profile,
            ),
        )
        // Wallet is a bare entry with no screen, title or icon given here, unlike the tabs around
        // it.
        add(AdaptiveNavigationItem.Wallet)
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Transactions,
                title = Res.string.drawer_transactions,
                icon = Res.drawable.transaction,
            ),
        )
        // Screens.Conversations is targeted a second time here, with the same icon as the
        // orders_chat tab but a different title. Two entries therefore lead to the same screen.
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Conversations,
                title = Res.string.drawer_track_orders,
                icon = Res.drawable.messages,
            ),
        )
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.SupportConversations,
                title = Res.string.drawer_support_history,
                icon = Res.drawable.messages_1,
            ),
        )
        // DrawerMenu entries carry a DrawerDestination instead of a Screens value, so they are not
        // screen tabs.
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.AppTutorial))
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Blog))
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Setting,
                title = Res.string.drawer_settings,
                icon = Res.drawable.setting_2,
            ),
        )
        // RateUs is added only on Android.
        if (isAndroid(platformType)) {
            add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.RateUs))
        }
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.Faq,
                title = Res.string.drawer_faq,
                icon = Res.drawable.message_question,
            ),
        )
        // CheckUpdate is left out on web. This matches MainDialogs, which also never shows the
        // update dialog on web.
        if (!isWeb(platformType)) {
            add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.CheckUpdate))
        }
        add(
            AdaptiveNavigationItem.Tab(
                screen = Screens.AboutUs,
                title = Res.string.drawer_about_us,
                icon = Res.drawable.info_circle,
            ),
        )
        // The closing divider keeps Logout apart as the last entry in the list.
        add(AdaptiveNavigationItem.Divider)
        add(AdaptiveNavigationItem.DrawerMenu(DrawerDestination.Logout))
    }
}
