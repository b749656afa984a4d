/*
 * Defines the closed set of events the webview screen handles: loading-state changes, retry and
 * back actions, page errors, wrapped announcement intents and in-page diagnostics reports.
 */
package com.dorvelin.dorvelin.presentation.feature.webview

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface WebviewIntent : UiIntent {
    data class LoadingStateChanged(val isLoading: Boolean) : WebviewIntent
    data object Retry : WebviewIntent
    data object Back : WebviewIntent
    data class PageError(val message: String) : WebviewIntent
    /**
     * Wraps an announcement component's intent so it travels through the same webview intent
     * channel.
     */
    data class Announcement(val intent: AnnouncementUiIntent) : WebviewIntent
    data class JsDiagnostics(val report: WebviewJsReport) : WebviewIntent
}
