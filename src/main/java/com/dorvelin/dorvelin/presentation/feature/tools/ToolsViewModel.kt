/*
 * Drives the tools screen: a PaginationManager fetches pages through the use case, and its load
 * callback copies items, loading flags, end-of-list and error into ToolsUiState. On construction
 * it subscribes to tools announcements, starts the first load and registers a reconnect hook that
 * repeats that load. Intents from the screen open a tool in a webview or browser, refresh, request
 * the next page, or forward announcement actions, and each logs analytics before acting.
 */
package com.dorvelin.dorvelin.presentation.feature.tools

import androidx.lifecycle.viewModelScope

import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.domain.feature.tools.useCase.ToolsUseCase
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.utils.pagination.PaginationManager
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ToolsViewModel(
    private val toolsUseCase: ToolsUseCase,
    private val analytics: AnalyticsManager,
) : BaseVM<ToolsUiState, ToolsIntent, ToolsAction>(ToolsUiState()) {

    /**
     * This property must come before init, because init calls loadInitial on it and Kotlin runs
     * initializers and init blocks in declaration order.
     */
    private val paginationManager = PaginationManager<Tools>(
        scope = viewModelScope,
        onLoadUpdated = { paginationState ->
            if (paginationState.error != null) {
                analytics.logError("tools_load_failed", paginationState.error, "ToolsScreen")
            }

            updateState {
                it.copy(
                    tools = paginationState.items,
                    isLoading = paginationState.isLoading,
                    isLoadingMore = paginationState.isLoadingMore,
                    endReached = paginationState.endReached,
                    errorMessage = paginationState.error
                )
            }

            // Reset isRefreshing separately with slight delay
            viewModelScope.launch {
                // Every load update schedules this reset, not just refreshes, so the flag set by
                // Refresh clears 500 ms after a load update rather than at once.
                delay(500L)
                updateState { it.copy(isRefreshing = false) }
            }
        },
        onRequest = { page ->
            toolsUseCase(page)
        }
    )

    init {
        observeAnnouncements(AnnouncementPage.Tools)
        paginationManager.loadInitial()

        refetchOnReconnect {
            analytics.logCustom("tools_refetch_on_reconnect")
            paginationManager.loadInitial()
        }
    }

    override suspend fun onIntent(intent: ToolsIntent) {
        when (intent) {
            is ToolsIntent.OpenUrl -> {
                analytics.logClick("ToolsScreen", "item_tool", intent.title)
                // A blank id falls back to the first 50 characters of the url, so a blank id with
                // a 120-character url logs only its first 50.
                analytics.logContentAction("tool", intent.id.ifBlank { intent.url.take(50) }, "open", "ToolsScreen")
                analytics.logCustom(
                    "tool_opened",
                    "destination" to if (intent.openInWebview) "webview" else "browser",
                    "title" to intent.title
                )

                if (intent.openInWebview) {
                    appRouter.goto(Screens.Webview(intent.url, intent.title))
                } else {
                    openUrlInBrowser(intent.url)
                }
            }
            ToolsIntent.Refresh -> {
                analytics.logClick("ToolsScreen", "btn_refresh")
                // The flag is raised before refresh starts, so it is already set when any load
                // update schedules its reset.
                updateState { it.copy(isRefreshing = true) }
                paginationManager.refresh()
            }
            ToolsIntent.LoadMore -> {
                // The count is taken before the next page arrives, so after one 20-item page it
                // logs "20".
                analytics.logCustom("tools_load_more", "loaded_count" to uiState.value.tools.size.toString())
                paginationManager.loadNextPage()
            }
            is ToolsIntent.Announcement -> {
                // Announcement intents go to the shared handler inherited from the base class.
                handleAnnouncementIntent(intent.intent)
            }
        }
    }
}
