/*
 * Lists each drawer entry with its label and icon resources plus an optional target: a Screens
 * value to open, an external url, or neither. Entries with neither hold no target here, so
 * whatever handles a selection can only tell them apart by the constant itself.
 * AdaptiveNavigationItem.DrawerMenu wraps these constants to place them in the navigation.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.presentation.navigation.Screens

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.blog
import ixsalor.composeapp.generated.resources.drawer_about_us
import ixsalor.composeapp.generated.resources.drawer_app_tutorial
import ixsalor.composeapp.generated.resources.drawer_blog
import ixsalor.composeapp.generated.resources.drawer_check_update
import ixsalor.composeapp.generated.resources.drawer_faq
import ixsalor.composeapp.generated.resources.drawer_logout
import ixsalor.composeapp.generated.resources.drawer_profile
import ixsalor.composeapp.generated.resources.drawer_rate_us
import ixsalor.composeapp.generated.resources.drawer_settings
import ixsalor.composeapp.generated.resources.drawer_support_history
import ixsalor.composeapp.generated.resources.drawer_track_orders
import ixsalor.composeapp.generated.resources.drawer_transactions
import ixsalor.composeapp.generated.resources.info_circle
import ixsalor.composeapp.generated.resources.like_dislike
import ixsalor.composeapp.generated.resources.logout_1
import ixsalor.composeapp.generated.resources.message_question
import ixsalor.composeapp.generated.resources.messages
import ixsalor.composeapp.generated.resources.messages_1
import ixsalor.composeapp.generated.resources.play_cricle
import ixsalor.composeapp.generated.resources.profile
import ixsalor.composeapp.generated.resources.refresh_circle
import ixsalor.composeapp.generated.resources.setting_2
import ixsalor.composeapp.generated.resources.transaction

import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource

/**
 * Screen and url both default to null, and no constant sets both, so each entry has at most one
 * target.
 */
enum class DrawerDestination(
    val title: StringResource,
    val icon: DrawableResource,
    val screen: Screens? = null,
    val url: String? = null
) {
    /**
     * Profile passes an argument, so this entry targets one fixed Screens.Profile instance built
     * once with the enum.
     */
    Profile(Res.string.drawer_profile, Res.drawable.profile, Screens.Profile(false)),
    Transactions(Res.string.drawer_transactions, Res.drawable.transaction, Screens.Transactions),
    /**
     * TrackOrders opens the Conversations screen rather than one named after itself.
     */
    TrackOrders(Res.string.drawer_track_orders, Res.drawable.messages, Screens.Conversations),
    SupportHistory(
        Res.string.drawer_support_history,
        Res.drawable.messages_1,
        Screens.SupportConversations
    ),
    /**
     * AppTutorial, CheckUpdate and Logout set neither screen nor url.
     */
    AppTutorial(Res.string.drawer_app_tutorial, Res.drawable.play_cricle),
    Blog(Res.string.drawer_blog, Res.drawable.blog, Screens.Posts),
    Settings(Res.string.drawer_settings, Res.drawable.setting_2, Screens.Setting),
    /**
     * RateUs is the only entry that sets a url instead of a screen, pointing outside the app.
     */
    RateUs(
        Res.string.drawer_rate_us,
        Res.drawable.like_dislike,
        url = "https://shop.example/rate"
    ),
    Faq(Res.string.drawer_faq, Res.drawable.message_question, Screens.Faq),
    CheckUpdate(Res.string.drawer_check_update, Res.drawable.refresh_circle),
    AboutUs(Res.string.drawer_about_us, Res.drawable.info_circle, Screens.AboutUs),
    /**
     * Logout is declared last, which keeps it last in the order entries returns.
     */
    Logout(Res.string.drawer_logout, Res.drawable.logout_1)
}
