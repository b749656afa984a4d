/*
 * Turns webview screen intents into analytics events and UI state updates. Loading toggles time
 * each page load, while page errors and retries switch the screen between error display and
 * loading. JavaScript diagnostic reports are logged with per-path deduplication. The timing start
 * and the set of reported keys live only in this view model, so deduplication lasts as long as it
 * does. Announcement observation starts in init, and announcement intents are forwarded to
 * handleAnnouncementIntent.
 */
package com.dorvelin.dorvelin.presentation.feature.webview

import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logPerformance
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.presentation.navigation.popBackStack
import kotlin.time.Clock

class WebviewViewModel(
    private val analytics: AnalyticsManager,
) : BaseVM<WebviewUiState, WebviewIntent, WebviewAction>(
    initialState = WebviewUiState(),
) {

    // Time the current page load started; set when loading begins and consumed
    // when it ends to report the webview_page_load duration.
    private var pageLoadStartedAt: Long? = null

    // Keys of diagnostics already reported, so each distinct problem is logged once.
    private val reportedDiagnostics = mutableSetOf<String>()

    init {
        observeAnnouncements(AnnouncementPage.Webview)
    }

    override suspend fun onIntent(intent: WebviewIntent) {
        when (intent) {
            WebviewIntent.Back -> {
                analytics.logClick(screenName = "WebviewScreen", targetId = "btn_back")
                appForegroundMonitor.onAppForeground()
                appRouter.popBackStack()
            }
            is WebviewIntent.LoadingStateChanged -> {
                if (intent.isLoading) {
                    // A new loading start overwrites any earlier unfinished start, so only the
                    // latest load is timed.
                    pageLoadStartedAt = Clock.System.now().toEpochMilliseconds()
                } else {
                    // A finish with no recorded start, as after a page error, reports nothing; a
                    // start at 1000 ms and a finish at 1450 ms logs 450.
                    pageLoadStartedAt?.let { start ->
                        val loadingTimeMs = Clock.System.now().toEpochMilliseconds() - start
                        analytics.logPerformance(
                            operation = "webview_page_load",
                            durationMs = loadingTimeMs,
                        )
                        // Clearing the start keeps a repeated not-loading intent from logging the
                        // same load twice.
                        pageLoadStartedAt = null
                    }
                }
                updateState { it.copy(isLoading = intent.isLoading) }
            }
            is WebviewIntent.PageError -> {
                analytics.logError(
                    errorType = "webview_page_error",
                    message = intent.message,
                    screenName = "WebviewScreen",
                )
                // With the start dropped, the next not-loading intent after an error produces no
                // performance event.
                pageLoadStartedAt = null
                updateState { it.copy(isLoading = false, errorMessage = intent.message) }
            }
            WebviewIntent.Retry -> {
                analytics.logClick(screenName = "WebviewScreen", targetId = "btn_retry")
                // Sets isLoading without recording a start time, so a load is timed only if a
                // later loading-start intent arrives.
                updateState { it.copy(isLoading = true, errorMessage = null) }
            }
            is WebviewIntent.JsDiagnostics -> reportJsDiagnostics(intent.report)
            is WebviewIntent.Announcement -> handleAnnouncementIntent(intent.intent)
        }
    }

    private fun reportJsDiagnostics(report: WebviewJsReport) {
        // Blank paths all map to one value, so reports without a path share the same deduplication
        // keys.
        val path = report.path.ifBlank { "unknown" }

        // The missing-slider warning fires when jQuery is present but slick is not, and at most
        // once per path.
        if (report.hasJQuery && !report.hasSlick && "slider:$path" !in reportedDiagnostics) {
            reportedDiagnostics += "slider:$path"
            analytics.logError(
                errorType = "webview_missing_slider_lib",
                message = "slick missing on $path (${report.sliderTargets} targets)",
                screenName = "WebviewScreen",
            )
        }

        // Set add returns false for a key already present, so this filter both records new keys
        // and drops repeats, including duplicate messages within one report.
        report.errors
            .filter { reportedDiagnostics.add("js:$path:$it") }
            .forEach { message ->
                analytics.logError(
                    errorType = "webview_js_error",
                    message = "[$path] $message",
                    screenName = "WebviewScreen",
                )
            }
    }
}
