/*
 * Resolves deep links by substring search, and the first match wins: a link containing both
 * "profile" and "messages" opens Profile.
 */
package com.dorvelin.dorvelin.presentation.navigation

class DeepLinkHandlerImpl : DeepLinkHandler {

    override fun resolve(deepLink: String): Screens? = when {
        deepLink.isEmpty() -> null
        deepLink.contains("profile")       -> Screens.Profile()
        deepLink.contains("notifications") -> Screens.Notifications
        deepLink.contains("messages")      -> Screens.Conversations
        else -> null
    }
}
