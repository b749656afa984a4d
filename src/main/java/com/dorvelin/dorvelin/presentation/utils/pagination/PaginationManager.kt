/*
 * Loads paged data through a caller-supplied request flow, caches each page's items by page
 * number, and pushes every state change to the onLoadUpdated callback. The public entry points
 * pick a page number and all go through loadPage, which launches a coroutine in the given scope
 * and collects Loading, Success and Error results. On Success the item list is rebuilt from the
 * page cache in page order, and a page-1 request clears the cache once its data arrives.
 * lastRequestedPage blocks a repeat request for the same page until an error or refresh resets it.
 * currentState is changed only through updateState, so every change reaches the callback.
 */
package com.dorvelin.dorvelin.presentation.utils.pagination

import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_occurred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString

class PaginationManager<T: Any>(
    private val scope: CoroutineScope,
    private val onLoadUpdated: (PaginationState<T>) -> Unit,
    private val onRequest: suspend (page: Int) -> Flow<DataResult<PagedItems<T>>>
) {
    /**
     * Only refresh cancels this job; loadPage replaces the reference without cancelling the
     * earlier collection.
     */
    private var loadJob: Job? = null
    private var currentState: PaginationState<T> = PaginationState()
    /**
     * -1 means no page is pending, so any page passes the duplicate check in loadPage.
     */
    private var lastRequestedPage: Int = -1
    // Set when page 1 is requested so the cached pages are dropped once its data arrives
    private var pendingPageOneReset = false
    /**
     * Keying by page number means a re-fetched page replaces its earlier items instead of
     * appending them again.
     */
    private val itemsByPage: LinkedHashMap<Int, List<T>> = LinkedHashMap()

    init {
        // Emits the default empty state at once, so the observer has a value before any load
        // starts.
        onLoadUpdated(currentState)
    }

    fun loadInitial() {
        if (currentState.items.isNotEmpty()) return
        loadPage(1)
    }

    fun refresh() {
        loadJob?.cancel()
        // Without this reset, loadPage's duplicate guard would drop the page-1 request when page 1
        // was the last page asked for.
        lastRequestedPage = -1
        // The old items stay in state until page 1's data arrives and clears the cache.
        updateState { it.copy(page = 1, endReached = false, error = null) }
        loadPage(1)
    }

    fun loadNextPage() {
        if (currentState.isLoading || currentState.isLoadingMore ||
            currentState.endReached || currentState.error != null) return
        // Requests one past the highest page merged so far, e.g. page 3 shown, so page 4 is
        // requested.
        loadPage(currentState.page + 1)
    }

    fun retry() {
        if(currentState.isLoading || currentState.isLoadingMore) return
        // With no items, or after a page-1 reload failed (the reset flag is still set), this
        // retries page 1. Otherwise it retries the page after the last merged one, e.g. page 2
        // shown and page 3 failed, so page 3 is retried.
        val page = if (currentState.items.isEmpty() || pendingPageOneReset) 1 else currentState.page + 1
        loadPage(page)
    }

    private fun loadPage(page: Int) {
        // Only an error or refresh clears this guard.
        if (lastRequestedPage == page) return
        lastRequestedPage = page
        if (page == 1) {
            pendingPageOneReset = true
        }

        loadJob = scope.launch {
            val request = onRequest(page)
            request.collect { result ->
                when (result) {
                    is DataResult.Loading -> {
                        updateState {
                            // Page 1 drives isLoading, later pages drive isLoadingMore.
                            if (page == 1) {
                                it.copy(isLoading = result.inLoading, error = null)
                            } else {
                                it.copy(isLoadingMore = result.inLoading, error = null)
                            }
                        }
                    }

                    is DataResult.Success -> {
                        val items = result.data.items
                        val total = result.data.total
                        // The flag makes only the first Success after a page-1 request clear the
                        // cache, so later emissions keep the other pages.
                        if (page == 1 && pendingPageOneReset) {
                            pendingPageOneReset = false
                            itemsByPage.clear()
                        }
                        itemsByPage[page] = items

                        updateState { state ->
                            val mergedItems = itemsByPage
                                .entries
                                .asSequence()
                                .sortedBy { it.key }
                                .flatMap { it.value.asSequence() }
                                .toList()

                            // Without a known total, an empty page marks the end
                            val reached = if (total > 0) {
                                // With total 45, three pages of 20 give 60 >= 45 and end the list,
                                // while two pages give 40 and do not.
                                mergedItems.size >= total
                            } else {
                                items.isEmpty()
                            }

                            state.copy(
                                items = mergedItems,
                                page = maxOf(state.page, page),
                                endReached = reached,
                                isLoading = false,
                                isLoadingMore = false,
                                error = null
                            )
                        }
                    }

                    is DataResult.Error -> {
                        // Resetting the guard lets retry request the same page again.
                        lastRequestedPage = -1
                        // Falls back to a resource string when the exception carries no message.
                        val message = result.exception.message ?: getString(Res.string.error_occurred)
                        updateState { state ->
                            state.copy(
                                isLoading = false,
                                isLoadingMore = false,
                                error = message
                            )
                        }
                    }
                }
            }
        }
    }

    private fun updateState(block: (PaginationState<T>) -> PaginationState<T>) {
        currentState = block(currentState)
        onLoadUpdated(currentState)
    }
}
