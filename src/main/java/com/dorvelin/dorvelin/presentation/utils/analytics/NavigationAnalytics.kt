package com.dorvelin.dorvelin.presentation.utils.analytics

import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent
import com.dorvelin.dorvelin.presentation.navigation.Screens
import kotlin.time.Clock

/**
 * Derives a stable screen name from the current destination's route: the last
 * dot-separated segment of the route path, ignoring path arguments and query.
 * Falls back to the whole path when that segment is blank.
 */
public fun screenNameOf(route: String?): String {
    if (route.isNullOrBlank()) return "unknown"
    // Keeps the part before any '/' or '?': "a.b.Home/3?x=1" gives "a.b.Home", then "Home".
    val path = route.substringBefore('/').substringBefore('?')
    return path.substringAfterLast('.').takeIf { it.isNotBlank() } ?: path
}

/**
 * Derives a stable screen name from a typed [Screens] destination.
 */
public fun screenNameOf(destination: Screens?): String {
    if (destination == null) return "unknown"
    val baseDestination = destination.baseDestination
    // Anonymous classes have no simpleName, so they report "unknown".
    return baseDestination::class.simpleName ?: "unknown"
}

/**
 * Logs a `ScreenView` event with deduplication against consecutive identical screens.
 */
public fun AnalyticsManager.logScreenView(
    route: String?,
    source: String
) {
    val name = screenNameOf(route)
    val previous = LastScreen.nameOrNull()
    // Repeating the same screen logs nothing, including a null route after an earlier "unknown".
    if (previous == name) return
    logEvent(
        AnalyticsEvent.ScreenView(
            screenName = name,
            source = source,
            previousScreen = previous,
            timestamp = Clock.System.now().toEpochMilliseconds(),
        )
    )
    // Set only after logging, so fromScreen carries the previous name.
    LastScreen.set(name)
}
