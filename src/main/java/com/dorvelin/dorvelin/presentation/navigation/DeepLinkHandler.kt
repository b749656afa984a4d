package com.dorvelin.dorvelin.presentation.navigation

/**
 * Contract for turning a raw deep link string into a navigation destination.
 */
interface DeepLinkHandler {
    /**
     * Resolves a deep link URI to an app [Screens] destination, or null if the link is not
     * recognized.
     */
    fun resolve(deepLink: String): Screens?
}
