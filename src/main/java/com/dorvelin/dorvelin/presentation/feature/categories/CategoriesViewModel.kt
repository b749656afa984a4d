/*
 * Drives a paged, searchable list of categories. On creation it loads page one, starts watching
 * the search query and announcements, and reloads page one when the connection comes back.
 * onIntent turns user intents into analytics events plus a state change, a load or a navigation
 * through appRouter. Pages are kept in itemsMap by page number, and the flat item list is rebuilt
 * from that map after every successful load. Search is driven by state: search() only stores the
 * query, and the collector started in observeSearch debounces it, queries searchServicesUseCase
 * and logs results after a second delay.
 */
package com.dorvelin.dorvelin.presentation.feature.categories

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logSearch
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.categories.useCase.CategoryUseCase
import com.dorvelin.dorvelin.domain.feature.services.useCase.SearchServicesUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

class CategoriesViewModel(
    private val categoryUseCase: CategoryUseCase,
    private val searchServicesUseCase: SearchServicesUseCase,
    private val analytics: AnalyticsManager
) : BaseVM<CategoriesUiState, CategoriesIntent, CategoriesAction>(CategoriesUiState()) {
    private companion object {
        const val SCREEN_NAME = "CategoriesScreen"
        /**
         * This is a second wait on top of the 500 ms query debounce: a search is only logged if no
         * newer successful result arrives within 600 ms.
         */
        const val SEARCH_LOG_DEBOUNCE_MS = 600L
    }

    /**
     * Holds the latest categories load. A reset cancels it so that a stale load cannot write its
     * page into state after the list has restarted.
     */
    private var loadJob: Job? = null
    /**
     * Holds the pending search analytics log so that a newer result can cancel it.
     */
    private var searchLogJob: Job? = null
    /**
     * Used both as the request limit and for end detection: a page with fewer than 20 items sets
     * endReached.
     */
    private val PAGE_SIZE = 20

    init {
        loadCategories(reset = true)

        observeSearch()

        observeAnnouncements(AnnouncementPage.Categories)

        // After reconnecting, the list always does a full reset to page one rather than continuing
        // the paging.
        refetchOnReconnect {
            analytics.logCustom("categories_refetch_on_reconnect")
            loadCategories(reset = true)
        }
    }

    override suspend fun onIntent(intent: CategoriesIntent): Unit = when (intent) {
        is CategoriesIntent.Announcement -> handleAnnouncementIntent(intent.intent)

        CategoriesIntent.Refresh -> {
            analytics.logClick(SCREEN_NAME, "btn_refresh")
            loadCategories(reset = true)
        }

        CategoriesIntent.LoadMore -> {
            analytics.logCustom(
                "categories_load_more",
                "page" to (uiState.value.page + 1).toString(),
                "loaded_count" to uiState.value.items.size.toString()
            )
            // The load-more event is logged before loadCategories, so it is recorded even when the
            // request is then dropped because a load is running or the end was reached.
            loadCategories(reset = false)
        }

        is CategoriesIntent.Search -> search(intent.query)

        is CategoriesIntent.OpenCategoryDetail -> openCategoryDetail(intent.id, intent.title)

        is CategoriesIntent.OpenFormScreen -> openFormScreen(intent.serviceId)

        CategoriesIntent.NavigateToNotifications -> navigateToNotifications()
    }

    private fun navigateToNotifications() {
        analytics.logClick(SCREEN_NAME, "btn_notifications")
        // Navigation is launched in viewModelScope, so it does not outlive the ViewModel.
        viewModelScope.launch { appRouter.goto(Screens.Notifications) }
    }

    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    private fun observeSearch() {
        viewModelScope.launch {
            // distinctUntilChanged stops unrelated state updates from restarting the search.
            // debounce waits 500 ms after the last change, so typing "ab" then "abc" quickly
            // searches only "abc". transformLatest cancels the previous query's search when a new
            // query arrives.
            uiState.map {
                it.searchQuery
            }.distinctUntilChanged().debounce(500).transformLatest { query ->
                if (query.isEmpty()) {
                    // An empty query clears the results directly. Emitting an empty flow sends
                    // nothing to the collector, but it still cancels any search still running for
                    // the previous query.
                    updateState { it.copy(searchResult = emptyList(), isSearching = false) }
                    emitAll(flowOf())
                } else {
                    // Each result is paired with its query so that the collector logs the query
                    // that actually produced it.
                    emitAll(searchServicesUseCase.searchServices(query).map { query to it })
                }
            }.collect { (searchedQuery, result) ->
                when (result) {
                    is DataResult.Loading -> updateState { it.copy(isSearching = result.inLoading) }

                    is DataResult.Success -> {
                        updateState { it.copy(searchResult = result.data, isSearching = false) }
                        logSearchDebounced(searchedQuery, result.data.size)
                    }

                    is DataResult.Error -> analytics.logError(
                        errorType = "categories_search_failed",
                        message = result.exception::class.simpleName ?: "unknown",
                        screenName = SCREEN_NAME
                    )
                }
            }
        }
    }

    private fun search(query: String) {
        // Only the query is stored; the collector started in observeSearch reacts to the change.
        updateState { it.copy(searchQuery = query) }
    }

    private fun logSearchDebounced(query: String, resultCount: Int) {
        // The cancel comes before the blank check, so a blank query also throws away a pending log
        // from an earlier query.
        searchLogJob?.cancel()
        if (query.isBlank()) return
        searchLogJob = viewModelScope.launch {
            delay(SEARCH_LOG_DEBOUNCE_MS)
            analytics.logSearch(
                scope = "categories",
                query = query,
                resultCount = resultCount
            )
        }
    }

    private fun openCategoryDetail(id: String, title: String) {
        analytics.logContentAction(
            contentType = "category",
            contentId = id,
            action = "open",
            screenName = SCREEN_NAME
        )
        viewModelScope.launch { appRouter.goto(Screens.Services(id, title)) }
    }

    private fun openFormScreen(serviceId: String) {
        analytics.logContentAction(
            contentType = "service",
            contentId = serviceId,
            action = "open",
            screenName = SCREEN_NAME
        )
        viewModelScope.launch { appRouter.goto(Screens.Form(serviceId)) }
    }

    /**
     * A reset cancels any running load and starts again from page 1. A load-more is dropped while
     * any load is running or after the last page has been seen, so the same page is never
     * asked for twice at once.
     */
    private fun loadCategories(reset: Boolean) {
        // This snapshot is taken before any update and is used for the guards and for pageToLoad.
        val state = uiState.value
        if (reset) {
            loadJob?.cancel()
            updateState {
                it.copy(
                    isLoading = true,
                    isLoadingMore = false,
                    loadMoreError = null,
                    errorMessage = null
                )
            }
        } else {
            // Load-more is dropped while any load is running or after the last page has been seen.
            if (state.isLoading || state.isLoadingMore || state.endReached) return
            updateState { it.copy(isLoadingMore = true, loadMoreError = null) }
        }
        // state.page holds the next page to request, since a success stores pageFromData + 1.
        // After page 1 loads, page is 2, so load-more asks for page 2.
        val pageToLoad = if (reset) 1 else state.page

        loadJob = viewModelScope.launch {
            categoryUseCase.getCategories(
                page = pageToLoad,
                limit = PAGE_SIZE
            ).collect { result ->
                when (result) {
                    is DataResult.Loading -> Unit

                    is DataResult.Success -> {
                        val newItems = result.data.items
                        // For example, 13 items is less than 20, so endReached becomes true. A
                        // final page of exactly 20 items causes one more request, which comes back
                        // short.
                        val isEnd = newItems.size < PAGE_SIZE
                        // The page number from the response, not pageToLoad, is used as the map
                        // key and to work out the next page.
                        val pageFromData = result.data.page
                        updateState { current ->
                            val updatedMap = (if (reset) emptyMap() else current.itemsMap).toMutableMap()
                            updatedMap[pageFromData] = newItems
                            // Rebuild the list from all loaded pages in page order, dropping duplicate ids
                            val mergedItems = updatedMap.entries
                                .sortedBy { it.key }
                                .flatMap { entry ->
                                    entry.value
                                }
                                .distinctBy { it.id }
                                .toList()
                            current.copy(
                                items = mergedItems,
                                itemsMap = updatedMap,
                                isLoading = false,
                                errorMessage = null,
                                isLoadingMore = false,
                                loadMoreError = null,
                                endReached = isEnd,
                                page = pageFromData + 1
                            )
                        }
                    }

                    is DataResult.Error -> {
                        // The error event name tells a failed full load apart from a failed
                        // load-more.
                        val refreshErrorEvent = if (reset) {
                            "categories_load_failed"
                        } else {
                            "categories_load_more_failed"
                        }
                        analytics.logError(
                            errorType = refreshErrorEvent,
                            message = result.exception::class.simpleName ?: "unknown",
                            screenName = SCREEN_NAME
                        )
                        if (reset) {
                            // Items are not cleared when a reset starts. So a failed reset shows
                            // the error message only when the list is empty; otherwise it keeps
                            // the old items and just stops the spinner.
                            if (uiState.value.items.isEmpty()) {
                                updateState {
                                    it.copy(isLoading = false, errorMessage = result.exception.message)
                                }
                            } else {
                                updateState { it.copy(isLoading = false) }
                            }
                        } else {
                            // page and endReached stay unchanged after a failed load-more, so the
                            // next LoadMore asks for the same page again.
                            updateState {
                                it.copy(isLoadingMore = false, loadMoreError = result.exception.message)
                            }
                        }
                    }
                }
            }
        }
    }
}
