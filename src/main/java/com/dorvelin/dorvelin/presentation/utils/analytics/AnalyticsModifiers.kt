/*
 * Wraps an analytics manager taken from Koin into Compose helpers that log clicks, screen visits
 * and the first scroll. The click and scroll helpers return remembered callbacks that log an
 * event; the click callback then runs the caller's action. TrackScreenView logs a screen on entry
 * and again on dispose, and writes its name to the shared LastScreen so the next tracked screen
 * reports it as previous. TrackFirstScroll watches a scroll state and reports through the scroll
 * tracker.
 */
package com.dorvelin.dorvelin.presentation.utils.analytics

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier

import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logInteraction
import com.dorvelin.dorvelin.core.analytics.logScreen
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

import org.koin.compose.koinInject

@Composable
fun rememberAnalytics(): AnalyticsManager = koinInject()

@Composable
fun rememberTrackedClick(
    screenName: String,
    targetId: String,
    analytics: AnalyticsManager = rememberAnalytics(),
    onClick: () -> Unit,
): () -> Unit {
    // The remember keys below leave out onClick, so this holder lets the cached lambda call the
    // newest onClick without rebuilding it on each recomposition.
    val current = rememberUpdatedState(onClick)

    return remember(screenName, targetId, analytics) {
        {
            // The click is logged before the action runs, so it is still recorded if the action
            // throws.
            analytics.logClick(screenName, targetId)
            current.value()
        }
    }
}

@Composable
fun Modifier.analyticsClickable(
    screenName: String,
    targetId: String,
    analytics: AnalyticsManager = rememberAnalytics(),
    onClick: () -> Unit = {},
): Modifier {
    val click = rememberTrackedClick(screenName, targetId, analytics, onClick)
    return clickable(onClick = click)
}

@Composable
fun TrackScreenView(
    screenName: String,
    source: String? = null,
    analytics: AnalyticsManager = rememberAnalytics(),
) {
    DisposableEffect(screenName, source) {
        val startedAt = AnalyticsEvent.now()
        // This is read before LastScreen.set below; reading it after would make every screen
        // report itself as its previous screen.
        val fromScreen = LastScreen.nameOrNull()

        analytics.logScreen(
            screenName = screenName,
            source = source,
            previousScreen = fromScreen,
        )

        LastScreen.set(screenName)

        // Logs the screen again on leave, this time with the time spent on it.
        onDispose {
            analytics.logScreen(
                screenName = screenName,
                source = source,
                previousScreen = fromScreen,
                durationMs = AnalyticsEvent.now() - startedAt,
            )
        }
    }
}

// Returns a callback that logs only the first scroll for the given screen and target.
@Composable
fun rememberScrollTracker(
    screenName: String,
    targetId: String = "content",
    analytics: AnalyticsManager = rememberAnalytics(),
): () -> Unit {
    // The flag persists across recompositions but is recreated when screenName or targetId
    // changes, so each new pair can log one scroll.
    val hasScrolled = remember(screenName, targetId) {
        BooleanHolder()
    }

    return remember(screenName, targetId, analytics) {
        {
            if (!hasScrolled.value) {
                hasScrolled.value = true
                analytics.logInteraction(screenName, targetId, "scroll")
            }
        }
    }
}

@Composable
fun TrackFirstScroll(
    screenName: String,
    scrollState: ScrollableState,
    targetId: String = "content",
    analytics: AnalyticsManager = rememberAnalytics(),
) {
    val reportScroll = rememberScrollTracker(screenName, targetId, analytics)

    // first() suspends until a scroll starts and then ends the effect, so each run reports at most
    // once; new keys restart it.
    LaunchedEffect(scrollState, screenName, targetId) {
        // With distinctUntilChanged and the filter, only a change to true passes.
        snapshotFlow { scrollState.isScrollInProgress }
            .distinctUntilChanged()
            .filter { it }
            .first()
            .let { reportScroll() }
    }
}
