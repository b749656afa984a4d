/*
 * Drives a debug screen that lists captured network logs and lets the user filter, search, sort,
 * copy and clear them, and wipe the local database. The init block copies each emission of the
 * logger's log stream into state and recomputes the visible list. Each filter intent copies the
 * state with one changed criterion and passes it through refreshed, which reruns applyFilters over
 * the stored full list. Because both the full and the filtered lists live in state, any criterion
 * change is recomputed from state alone. Most intents log an analytics click before changing
 * state.
 */
package com.dorvelin.dorvelin.presentation.feature.debug

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.core.network.logger.NetworkLogModel
import com.dorvelin.dorvelin.core.network.logger.NetworkLogger
import com.dorvelin.dorvelin.core.network.logger.isError
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.utils.DatabaseCleaner
import com.dorvelin.dorvelin.util.expect.MyClipboard
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DebugViewModel(
    private val networkLogger: NetworkLogger,
    private val databaseCleaner: DatabaseCleaner,
    private val analytics: AnalyticsManager,
) : BaseVM<DebugUiState, DebugIntent, DebugAction>(DebugUiState()) {

    init {
        viewModelScope.launch {
            // collectLatest drops the handling of an older emission if a newer one arrives. The
            // lambda's state still holds the old logs, so the new list is passed to applyFilters
            // separately while the current criteria are read from that state.
            networkLogger.logs.collectLatest { logs ->
                updateState { it.copy(logs = logs, filteredLogs = applyFilters(it, logs)) }
            }
        }
        observeAnnouncements(AnnouncementPage.Debug)
    }

    override suspend fun onIntent(intent: DebugIntent) {
        when (intent) {
            is DebugIntent.Announcement -> handleAnnouncementIntent(intent.intent)
            is DebugIntent.FilterByType -> {
                // A null type means no type filter and is logged as "all". The method, status
                // group and direction branches below follow the same convention.
                analytics.logClick("DebugScreen", "filter_type", intent.type ?: "all")
                updateState { refreshed(it.copy(filterType = intent.type)) }
            }
            is DebugIntent.FilterError -> {
                analytics.logClick("DebugScreen", "filter_error", "${intent.error}")
                updateState { refreshed(it.copy(filterError = intent.error)) }
            }
            is DebugIntent.Search -> updateState {
                refreshed(it.copy(searchQuery = intent.query))
            }
            is DebugIntent.FilterByMethod -> {
                analytics.logClick("DebugScreen", "filter_method", intent.method ?: "all")
                updateState { refreshed(it.copy(methodFilter = intent.method)) }
            }
            is DebugIntent.FilterByStatusGroup -> {
                analytics.logClick("DebugScreen", "filter_status_group", intent.group ?: "all")
                updateState { refreshed(it.copy(statusGroupFilter = intent.group)) }
            }
            is DebugIntent.FilterByDirection -> {
                analytics.logClick("DebugScreen", "filter_direction", intent.direction ?: "all")
                updateState { refreshed(it.copy(directionFilter = intent.direction)) }
            }
            DebugIntent.ToggleSlowOnly -> {
                analytics.logClick("DebugScreen", "filter_slow_only")
                updateState { refreshed(it.copy(slowOnly = !it.slowOnly)) }
            }
            // Only the filter panel's visibility changes, so refreshed is not needed here.
            DebugIntent.ToggleFiltersExpanded -> updateState {
                it.copy(filtersExpanded = !it.filtersExpanded)
            }
            // Every filter criterion and the search text go back to their defaults. The sort order
            // and the expanded state of the filter panel are kept.
            DebugIntent.ResetFilters -> {
                analytics.logClick("DebugScreen", "btn_reset_filters")
                updateState {
                    refreshed(
                        it.copy(
                            filterType = null,
                            filterError = false,
                            searchQuery = "",
                            methodFilter = null,
                            statusGroupFilter = null,
                            directionFilter = null,
                            slowOnly = false,
                        )
                    )
                }
            }
            DebugIntent.ToggleSort -> {
                analytics.logClick("DebugScreen", "btn_toggle_sort")
                updateState { refreshed(it.copy(sortNewestFirst = !it.sortNewestFirst)) }
            }
            DebugIntent.CopyFilteredLogs -> {
                analytics.logClick("DebugScreen", "btn_copy_filtered_logs")
                // Copies only what is currently visible, in its current sort order. An empty list
                // copies nothing and sends no action.
                val source = uiState.value.filteredLogs
                if (source.isNotEmpty()) {
                    MyClipboard.copy(source.joinToString("\n\n") { it.toShareableText() })
                    sendAction(DebugAction.CopiedToClipboard(source.size))
                }
            }
            is DebugIntent.ShowClearDatabaseConfirm -> updateState {
                it.copy(showClearDatabaseConfirm = intent.show)
            }
            DebugIntent.ClearLogs -> {
                analytics.logClick("DebugScreen", "btn_clear_logs")
                // State is not touched here. The visible list changes only if the logger's logs
                // stream emits again.
                networkLogger.clearLogs()
            }
            is DebugIntent.SelectLog -> {
                analytics.logClick("DebugScreen", "item_log_detail", intent.log?.url ?: "none")
                updateState { it.copy(selectedLog = intent.log) }
            }
            DebugIntent.ClearDatabase -> {
                analytics.logClick("DebugScreen", "btn_clear_database")
                // The confirmation is closed first. clearAll runs in its own coroutine, so
                // onIntent returns without waiting for it.
                updateState { it.copy(showClearDatabaseConfirm = false) }
                viewModelScope.launch {
                    databaseCleaner.clearAll()
                }
            }
        }
    }

    private fun refreshed(state: DebugUiState): DebugUiState {
        return state.copy(filteredLogs = applyFilters(state, state.logs))
    }

    /**
     * A log must pass every active criterion. With slowOnly set, a duration of 1000 passes, 999
     * fails, and a null duration is excluded. The query is trimmed, so "  api " searches for
     * "api", and a query of only spaces matches everything.
     */
    private fun applyFilters(state: DebugUiState, source: List<NetworkLogModel>): List<NetworkLogModel> {
        val query = state.searchQuery.trim()
        val filtered = source.filter { log ->
            (state.filterType == null || log.type == state.filterType) &&
                (!state.filterError || log.isError()) &&
                (state.methodFilter == null || log.methodEvent == state.methodFilter) &&
                (state.directionFilter == null || log.direction == state.directionFilter) &&
                (state.statusGroupFilter == null || statusGroup(log) == state.statusGroupFilter) &&
                (!state.slowOnly || (log.duration != null && log.duration!! >= SLOW_REQUEST_THRESHOLD_MS)) &&
                (query.isEmpty() || matches(log, query))
        }

        // Both sorts are stable, so logs with equal timestamps keep their source order.
        return if (state.sortNewestFirst) {
            filtered.sortedByDescending { it.timestamp }
        } else {
            filtered.sortedBy { it.timestamp }
        }
    }

    private fun statusGroup(log: NetworkLogModel): String? {
        // Integer division buckets codes: 404 gives "4xx" and 201 gives "2xx". A missing status
        // gives null, so while a group filter is set, logs without a status never match.
        return log.statusCode?.let { "${it / 100}xx" }
    }

    /**
     * Case-insensitive substring search over every non-null text field. For example, "POST"
     * matches a methodEvent of "post", and "50" matches a status of 500.
     */
    private fun matches(log: NetworkLogModel, query: String): Boolean {
        val normalizedQuery = query.lowercase()
        return listOfNotNull(
            log.url,
            log.methodEvent,
            log.direction,
            log.type,
            log.headers,
            log.payload,
            log.queryParams,
            log.errorMessage,
            log.statusCode?.toString(),
            log.platform,
        ).any { it.lowercase().contains(normalizedQuery) }
    }

    /**
     * Builds one entry as a header line and a status line, where "-" stands in for a missing
     * status or duration. Optional lines follow for each non-blank field. trimEnd drops the final
     * newline, so joining with "\n\n" leaves exactly one blank line between entries.
     */
    private fun NetworkLogModel.toShareableText(): String {
        return buildString {
            appendLine("[$type/$direction] ${methodEvent ?: ""} ${url ?: ""}")
            appendLine(
                "status=${statusCode ?: "-"} duration=${duration ?: "-"}ms platform=$platform time=$timestamp"
            )
            if (!queryParams.isNullOrBlank()) appendLine("query: $queryParams")
            if (!headers.isNullOrBlank()) appendLine("headers: $headers")
            if (!payload.isNullOrBlank()) appendLine("payload: $payload")
            if (!errorMessage.isNullOrBlank()) appendLine("error: $errorMessage")
        }.trimEnd()
    }

    companion object {
        /**
         * The threshold is in milliseconds and is inclusive: a request counts as slow at 1000 ms
         * or more.
         */
        const val SLOW_REQUEST_THRESHOLD_MS = 1_000L
    }
}
