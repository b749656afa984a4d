/*
 * Drives the entertainments screen. A PaginationManager fetches pages of categories through the
 * use case, and each load update is mirrored into EntertainmentsUiState. Intents from the screen
 * trigger a refresh, the next page, opening a link or announcement handling. Init starts
 * announcement observation and the first load, and runs the first load again when
 * refetchOnReconnect fires. Refresh, load-more and link opening are each reported to analytics
 * before they run.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.domain.feature.entertainments.useCase.EntertainmentUseCase
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.utils.pagination.PaginationManager
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class EntertainmentsViewModel(
    private val entertainmentUseCase: EntertainmentUseCase,
    private val analytics: AnalyticsManager
) : BaseVM<EntertainmentsUiState, EntertainmentsIntent, EntertainmentsAction>(EntertainmentsUiState()) {

    private val paginationManager = PaginationManager<EntertainmentCategory>(
        scope = viewModelScope,
        onLoadUpdated = { state ->
            state.error?.let {
                // Runs on every update whose error is non-null, not only when the error first
                // appears.
                analytics.logError("entertainments_load_failed", it, "EntertainmentsScreen")
            }
            updateState {
                // isRefreshing is not copied from the pagination state; it is set by the Refresh
                // intent and cleared by the delayed reset below.
                it.copy(
                    items = state.items,
                    isLoading = state.isLoading,
                    isLoadingMore = state.isLoadingMore,
                    endReached = state.endReached,
                    errorMessage = state.error
                )
            }
            viewModelScope.launch {
                // The reset waits half a second after each load update and starts a new coroutine
                // each time, so several updates queue several resets.
                delay(500)
                updateState { it.copy(isRefreshing = false) }
            }
        },
        onRequest = { page -> entertainmentUseCase(page) }
    )

    init {
        observeAnnouncements(AnnouncementPage.Entertainments)
        paginationManager.loadInitial()
        
        // Перезагрузка данных при восстановлении сети
        refetchOnReconnect {
            analytics.logCustom("entertainments_refetch_on_reconnect")
            paginationManager.loadInitial()
        }
    }

    override suspend fun onIntent(intent: EntertainmentsIntent) {
        when (intent) {
            is EntertainmentsIntent.Refresh -> {
                analytics.logClick("EntertainmentsScreen", "btn_refresh")
                // Set before refresh() so the indicator shows at once; onLoadUpdated clears it
                // later.
                updateState { it.copy(isRefreshing = true) }
                paginationManager.refresh()
            }
            is EntertainmentsIntent.LoadMore -> {
                // The logged count is the number of items held before the next page is requested.
                analytics.logCustom("entertainments_load_more", "loaded_count" to uiState.value.items.size.toString())
                paginationManager.loadNextPage()
            }
            is EntertainmentsIntent.OpenUrl -> {
                analytics.logClick("EntertainmentsScreen", "item_entertainment", intent.title)
                // With a blank id, the first 50 characters of the URL identify the item, e.g. a
                // 120-character URL is logged as its first 50.
                analytics.logContentAction("entertainment", intent.id.ifBlank { intent.url.take(50) }, "open", "EntertainmentsScreen")
                analytics.logCustom("entertainment_opened", "destination" to if (intent.openInWebview) "webview" else "browser", "title" to intent.title)
                // True opens the in-app Webview screen with the url and title; false hands the url
                // to the external browser.
                if (intent.openInWebview) {
                    appRouter.goto(Screens.Webview(intent.url, intent.title))
                } else {
                    openUrlInBrowser(intent.url)
                }
            }
            is EntertainmentsIntent.Announcement -> {
                handleAnnouncementIntent(intent.intent)
            }
        }
    }
}
