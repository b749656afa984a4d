/*
 * Draws the debug screen for recorded HTTP and socket logs and turns every user action into a
 * DebugIntent passed to onIntent; nothing here changes the logs directly. DebugContent lays out
 * the header, the search row with its copy and overflow actions, the chips from DebugFilters, a
 * result count, and then either an empty message or a list of DebugLogItem rows. Selected chips,
 * visible rows, the log open in LogDetailDialog and the clear-database AlertDialog all come from
 * DebugUiState, so a tap takes effect only once a new state arrives. The one local state is
 * whether the overflow menu is open.
 */
package com.dorvelin.dorvelin.presentation.feature.debug.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.core.network.logger.HTTP_LOG_TYPE
import com.dorvelin.dorvelin.core.network.logger.NetworkLogModel
import com.dorvelin.dorvelin.core.network.logger.SOCKET_LOG_TYPE
import com.dorvelin.dorvelin.core.network.logger.isError
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.EmptyState
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.feature.debug.DebugIntent
import com.dorvelin.dorvelin.presentation.feature.debug.DebugUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.toEnglishDigits

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.clear_database
import ixsalor.composeapp.generated.resources.debug_action_clear_logs
import ixsalor.composeapp.generated.resources.debug_cancel
import ixsalor.composeapp.generated.resources.debug_clear_database_confirm_desc
import ixsalor.composeapp.generated.resources.debug_clear_database_confirm_title
import ixsalor.composeapp.generated.resources.debug_confirm
import ixsalor.composeapp.generated.resources.debug_copy_filtered
import ixsalor.composeapp.generated.resources.debug_filter_chip_all
import ixsalor.composeapp.generated.resources.debug_filter_errors
import ixsalor.composeapp.generated.resources.debug_filter_group_direction
import ixsalor.composeapp.generated.resources.debug_filter_group_method
import ixsalor.composeapp.generated.resources.debug_filter_group_status
import ixsalor.composeapp.generated.resources.debug_filter_http
import ixsalor.composeapp.generated.resources.debug_filter_slow
import ixsalor.composeapp.generated.resources.debug_filter_socket
import ixsalor.composeapp.generated.resources.debug_filters
import ixsalor.composeapp.generated.resources.debug_filters_reset
import ixsalor.composeapp.generated.resources.debug_log_item_headline_format
import ixsalor.composeapp.generated.resources.debug_log_item_support_format
import ixsalor.composeapp.generated.resources.debug_more_actions
import ixsalor.composeapp.generated.resources.debug_network_title
import ixsalor.composeapp.generated.resources.debug_no_logs_found
import ixsalor.composeapp.generated.resources.debug_no_search_result
import ixsalor.composeapp.generated.resources.debug_result_count
import ixsalor.composeapp.generated.resources.debug_search_clear
import ixsalor.composeapp.generated.resources.debug_search_hint
import ixsalor.composeapp.generated.resources.debug_sort_newest
import ixsalor.composeapp.generated.resources.debug_sort_oldest

import org.jetbrains.compose.resources.stringResource

/**
 * Inline helpers used as slot content in the composables below. Because they are inline, their
 * stringResource and LocalAppColorScheme reads happen in the caller's composition. The RowScope
 * ones fit TextButton content lambdas, which run in a RowScope.
 */
@Composable
internal inline fun clearDatabaseConfirmTitle(): kotlin.Unit = Text(stringResource(Res.string.debug_clear_database_confirm_title))

@Composable
internal inline fun clearDatabaseConfirmDesc(): kotlin.Unit = Text(stringResource(Res.string.debug_clear_database_confirm_desc))

@Composable
internal inline fun RowScope.confirmButtonText(): kotlin.Unit = Text(stringResource(Res.string.debug_confirm))

@Composable
internal inline fun RowScope.cancelButtonText(): kotlin.Unit = Text(stringResource(Res.string.debug_cancel))

@Composable
internal inline fun moreActionsIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.MoreVert,
    contentDescription = stringResource(Res.string.debug_more_actions),
    modifier = Modifier.size(20.dp),
    tint = LocalAppColorScheme.current.textSecondary
)

@Composable
internal inline fun clearLogsText(): kotlin.Unit = Text(
    text = stringResource(Res.string.debug_action_clear_logs),
    color = LocalAppColorScheme.current.textPrimary,
    fontSize = 13.sp
)

@Composable
internal inline fun deleteIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.Delete,
    contentDescription = null,
    modifier = Modifier.size(18.dp),
    tint = LocalAppColorScheme.current.textSecondary
)

/**
 * Clear database uses the error colour for both its text and its icon, while the clear-logs item
 * uses the primary and secondary text colours.
 */
@Composable
internal inline fun clearDatabaseText(): kotlin.Unit = Text(
    text = stringResource(Res.string.clear_database),
    color = LocalAppColorScheme.current.error,
    fontSize = 13.sp
)

@Composable
internal inline fun deleteForeverIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.DeleteForever,
    contentDescription = null,
    modifier = Modifier.size(18.dp),
    tint = LocalAppColorScheme.current.error
)

/**
 * maxLines 1 with an ellipsis keeps the placeholder on one line inside the weighted text field.
 */
@Composable
internal inline fun searchHintText(): kotlin.Unit = Text(
    text = stringResource(Res.string.debug_search_hint),
    color = LocalAppColorScheme.current.textSecondary,
    fontSize = 12.sp,
    overflow = TextOverflow.Ellipsis,
    maxLines = 1
)

@Composable
internal inline fun searchIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.Search,
    contentDescription = null,
    modifier = Modifier.size(18.dp),
    tint = LocalAppColorScheme.current.textSecondary
)

@Composable
internal inline fun clearSearchIcon(): kotlin.Unit = Icon(
    imageVector = Icons.Default.Clear,
    contentDescription = stringResource(Res.string.debug_search_clear),
    modifier = Modifier.size(18.dp),
    tint = LocalAppColorScheme.current.textSecondary
)

@Composable
internal inline fun RowScope.filtersResetText(): kotlin.Unit = Text(
    text = stringResource(Res.string.debug_filters_reset),
    fontSize = 11.sp
)

/**
 * The network and socket log: search, filters, the filtered list and its count, a detail dialog for
 * the selected log, and the actions to copy the list, clear the logs or clear the database.
 */
@Composable
fun DebugContent(
    uiState: DebugUiState,
    onIntent: (DebugIntent) -> Unit,
    onBackClick: () -> Unit,
    snackbarHostState: SnackbarHostState,
) {
    // Colours come from the app's own composition local, read once here and reused by the body.
    val colors = LocalAppColorScheme.current
    // This is the only local state on the screen. remember keeps it across recompositions, but it
    // resets when DebugContent leaves composition. Both menu items set it back to false before
    // they send their intent.
    var menuExpanded by remember { mutableStateOf(false) }

    // The top bar stacks the page header over the announcement wrapper. The Scaffold padding
    // applied to the body keeps it clear of both.
    Scaffold(
        topBar = {
            Column {
                PageHeader(title = stringResource(Res.string.debug_network_title), onBackClick = onBackClick)
                // The wrapper gets the whole uiState. Any intent it emits is wrapped in
                // DebugIntent.Announcement, so the same onIntent handles it.
                AnnouncementPageWrapper(state = uiState, onIntent = { onIntent(DebugIntent.Announcement(it)) })
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        containerColor = colors.background,
    ) { padding ->
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 4.dp, top = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A controlled field: it shows uiState.searchQuery, and each edit only sends
                // DebugIntent.Search. Typed text therefore appears only after the state returns
                // with the new query. weight(1f) gives it the width left over after the two icon
                // buttons.
                OutlinedTextField(
                    value = uiState.searchQuery,
                    onValueChange = { onIntent(DebugIntent.Search(it)) },
                    modifier = Modifier.weight(1f),
                    singleLine = true,
                    placeholder = { searchHintText() },
                    leadingIcon = { searchIcon() },
                    trailingIcon = {
                        if (uiState.searchQuery.isNotEmpty()) {
                            // Shown only while the query is not empty. Clearing sends the same
                            // Search intent with an empty string; there is no separate clear
                            // intent.
                            IconButton(onClick = { onIntent(DebugIntent.Search("")) }) { clearSearchIcon() }
                        }
                    },
                )
                // Sends CopyFilteredLogs with no argument, so the list to copy is not passed from
                // this composable.
                IconButton(onClick = { onIntent(DebugIntent.CopyFilteredLogs) }) {
                    Icon(
                        imageVector = Icons.Default.ContentCopy,
                        contentDescription = stringResource(Res.string.debug_copy_filtered),
                        tint = colors.textSecondary,
                    )
                }
                // The Box anchors the DropdownMenu to the overflow button, because a DropdownMenu
                // positions itself against its parent layout.
                Box {
                    IconButton(onClick = { menuExpanded = true }) { moreActionsIcon() }
                    DropdownMenu(expanded = menuExpanded, onDismissRequest = { menuExpanded = false }) {
                        DropdownMenuItem(
                            text = { clearLogsText() },
                            leadingIcon = { deleteIcon() },
                            onClick = {
                                menuExpanded = false
                                onIntent(DebugIntent.ClearLogs)
                            },
                        )
                        // This item clears nothing itself. It only asks for the confirmation
                        // dialog through ShowClearDatabaseConfirm(true); ClearDatabase is sent
                        // from that dialog's confirm button.
                        DropdownMenuItem(
                            text = { clearDatabaseText() },
                            leadingIcon = { deleteForeverIcon() },
                            onClick = {
                                menuExpanded = false
                                onIntent(DebugIntent.ShowClearDatabaseConfirm(true))
                            },
                        )
                    }
                }
            }

            DebugFilters(uiState = uiState, onIntent = onIntent)

            // The count uses filteredLogs, not logs: with 40 stored logs and 3 matching, it shows
            // 3. The number passes through toEnglishDigits before it goes into the format.
            Text(
                text = stringResource(Res.string.debug_result_count, uiState.filteredLogs.size.toString().toEnglishDigits()),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = colors.textSecondary,
                fontSize = 12.sp,
            )

            // Example: with 5 logs stored and none matching the query, logs is not empty, so the
            // no-search-result title is used.
            if (uiState.filteredLogs.isEmpty()) {
                // No logs at all, or logs that the search and filters hide.
                EmptyState(
                    title = stringResource(
                        if (uiState.logs.isEmpty()) Res.string.debug_no_logs_found else Res.string.debug_no_search_result
                    )
                )
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(start = 16.dp, end = 16.dp, top = 4.dp, bottom = 90.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Rows are keyed by log id, so Compose keeps each row's state with its log
                    // when the list is filtered or reordered. LazyColumn rejects duplicate keys,
                    // so ids must be unique within filteredLogs. A tap sends SelectLog with that
                    // row's log.
                    items(items = uiState.filteredLogs, key = { it.id }) { log ->
                        DebugLogItem(log = log, onClick = { onIntent(DebugIntent.SelectLog(log)) })
                    }
                }
            }
        }
    }

    // The detail dialog is shown whenever selectedLog is set. Closing it sends SelectLog(null)
    // instead of hiding it locally.
    uiState.selectedLog?.let { log ->
        LogDetailDialog(log = log, onDismiss = { onIntent(DebugIntent.SelectLog(null)) })
    }

    // Dismissing the dialog and pressing Cancel both send ShowClearDatabaseConfirm(false). The
    // confirm button sends only ClearDatabase, so the dialog stays on screen until the state
    // clears showClearDatabaseConfirm.
    if (uiState.showClearDatabaseConfirm) {
        AlertDialog(
            onDismissRequest = { onIntent(DebugIntent.ShowClearDatabaseConfirm(false)) },
            title = { clearDatabaseConfirmTitle() },
            text = { clearDatabaseConfirmDesc() },
            confirmButton = {
                TextButton(onClick = { onIntent(DebugIntent.ClearDatabase) }) { confirmButtonText() }
            },
            dismissButton = {
                TextButton(onClick = { onIntent(DebugIntent.ShowClearDatabaseConfirm(false)) }) { cancelButtonText() }
            },
        )
    }
}

/**
 * Chips for type, errors, slow requests and sort order; the expanded part offers the methods,
 * status groups and directions found in the logs.
 */
@Composable
private fun DebugFilters(uiState: DebugUiState, onIntent: (DebugIntent) -> Unit) {
    // The option lists are built from all logs, not the filtered ones, so picking one option never
    // hides the other options.
    val logs = uiState.logs
    // Recomputed only when logs changes. Methods come only from HTTP_LOG_TYPE entries, skip a null
    // methodEvent, and keep the order in which they first appear.
    val methods = remember(logs) { logs.filter { it.type == HTTP_LOG_TYPE }.mapNotNull { it.methodEvent }.distinct() }
    // Each status code becomes its hundreds group by integer division: 404 / 100 = 4 gives "4xx",
    // and 201 gives "2xx". The groups are de-duplicated and sorted as strings, so "2xx" comes
    // before "4xx". Logs with no status code add nothing.
    val statusGroups = remember(logs) { logs.mapNotNull { it.statusCode?.let { code -> "${code / 100}xx" } }.distinct().sorted() }
    // Directions come from every log type, in first-seen order. No null handling is done here, and
    // the list is passed on as List<String>.
    val directions = remember(logs) { logs.map { it.direction }.distinct() }

    ChipRow {
        // The three type chips act as a single choice. All is selected when filterType is null,
        // and each chip sends FilterByType with its own value instead of toggling.
        FilterChip(
            selected = uiState.filterType == null,
            onClick = { onIntent(DebugIntent.FilterByType(null)) },
            label = { Text(stringResource(Res.string.debug_filter_chip_all)) },
        )
        FilterChip(
            selected = uiState.filterType == HTTP_LOG_TYPE,
            onClick = { onIntent(DebugIntent.FilterByType(HTTP_LOG_TYPE)) },
            label = { Text(stringResource(Res.string.debug_filter_http)) },
        )
        FilterChip(
            selected = uiState.filterType == SOCKET_LOG_TYPE,
            onClick = { onIntent(DebugIntent.FilterByType(SOCKET_LOG_TYPE)) },
            label = { Text(stringResource(Res.string.debug_filter_socket)) },
        )
        // Errors sends the negated current flag, while Slow sends ToggleSlowOnly and leaves the
        // flip to the handler. Both chips show their state from uiState.
        FilterChip(
            selected = uiState.filterError,
            onClick = { onIntent(DebugIntent.FilterError(!uiState.filterError)) },
            label = { Text(stringResource(Res.string.debug_filter_errors)) },
        )
        FilterChip(
            selected = uiState.slowOnly,
            onClick = { onIntent(DebugIntent.ToggleSlowOnly) },
            label = { Text(stringResource(Res.string.debug_filter_slow)) },
        )
        // This chip is never drawn as selected. Its label names the current order from
        // sortNewestFirst, and a tap sends ToggleSort.
        FilterChip(
            selected = false,
            onClick = { onIntent(DebugIntent.ToggleSort) },
            label = {
                Text(stringResource(if (uiState.sortNewestFirst) Res.string.debug_sort_newest else Res.string.debug_sort_oldest))
            },
        )
        FilterChip(
            selected = uiState.filtersExpanded,
            onClick = { onIntent(DebugIntent.ToggleFiltersExpanded) },
            label = { Text(stringResource(Res.string.debug_filters)) },
        )
        // Reset appears only when activeFilterCount is above zero, at the end of the scrolling
        // chip row.
        if (uiState.activeFilterCount > 0) {
            TextButton(onClick = { onIntent(DebugIntent.ResetFilters) }) { filtersResetText() }
        }
    }

    // Each group gets its option list from above and its current choice from uiState. The tapped
    // value, or null for All, is wrapped in the matching intent.
    if (uiState.filtersExpanded) {
        FilterGroup(stringResource(Res.string.debug_filter_group_method), methods, uiState.methodFilter) {
            onIntent(DebugIntent.FilterByMethod(it))
        }
        FilterGroup(stringResource(Res.string.debug_filter_group_status), statusGroups, uiState.statusGroupFilter) {
            onIntent(DebugIntent.FilterByStatusGroup(it))
        }
        FilterGroup(stringResource(Res.string.debug_filter_group_direction), directions, uiState.directionFilter) {
            onIntent(DebugIntent.FilterByDirection(it))
        }
    }
}

/**
 * One labelled row of chips: "all" (null) first, then each value; tapping a chip selects it.
 */
@Composable
private fun FilterGroup(label: String, values: List<String>, selected: String?, onSelect: (String?) -> Unit) {
    ChipRow {
        // The label sits inside the scrolling row, so it scrolls away together with the chips.
        Text(text = label, color = LocalAppColorScheme.current.textSecondary, fontSize = 12.sp)
        FilterChip(
            selected = selected == null,
            onClick = { onSelect(null) },
            label = { Text(stringResource(Res.string.debug_filter_chip_all)) },
        )
        // Matching is exact string equality. If the stored filter is not in values, no chip in the
        // group is selected, including All.
        values.forEach { value ->
            FilterChip(selected = selected == value, onClick = { onSelect(value) }, label = { Text(value) })
        }
    }
}

/**
 * Shared by all filter rows: chips that do not fit scroll sideways. Padding comes after
 * horizontalScroll, so the 16dp inset belongs to the scrolled content and moves with it.
 */
@Composable
private fun ChipRow(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * A log row: method, URL or event and status on the first line, direction and duration on the
 * second; error logs are drawn in the error colour.
 */
@Composable
private fun DebugLogItem(log: NetworkLogModel, onClick: () -> Unit) {
    val colors = LocalAppColorScheme.current
    // A missing method or URL shows as "-". The third slot is the status code when present and
    // otherwise the log type, so a log without a status shows its type there. Example: GET, a URL
    // and status 200 pass "GET", the URL and "200" to the format.
    val headline = stringResource(
        Res.string.debug_log_item_headline_format,
        log.methodEvent ?: "-",
        log.url ?: "-",
        log.statusCode?.toString() ?: log.type,
    )
    // A duration of 250 becomes "250 ms"; a null duration becomes "-".
    val support = stringResource(
        Res.string.debug_log_item_support_format,
        log.direction,
        log.duration?.let { "$it ms" } ?: "-",
    )
    // clip comes before background and clickable, so both the fill and the touch ripple keep the
    // 12dp rounded corners. Padding comes last, so the whole card, padding included, takes taps.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(colors.surface)
            .clickable(onClick = onClick)
            .padding(12.dp)
    ) {
        // The whole formatted string goes through toEnglishDigits, not just the arguments. Logs
        // for which isError() is true use networkLogError, and the headline is cut to two lines.
        Text(
            text = headline.toEnglishDigits(),
            color = if (log.isError()) colors.networkLogError else colors.textPrimary,
            fontSize = 13.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        Text(text = support.toEnglishDigits(), color = colors.textSecondary, fontSize = 11.sp)
    }
}
