/*
 * Renders the notifications screen body from a NotificationUiState, showing a retry view, an empty
 * state or a lazy list, all inside pull-to-refresh. The caller owns the state and the
 * LazyListState and handles refresh, retry and clicks. Loading appears as a full-screen indicator
 * when nothing is loaded yet, or as a trailing list item once items exist.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.notifications.entity.Notification
import com.dorvelin.dorvelin.presentation.component.EmptyState
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.feature.notifications.NotificationUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.notifications_24dp
import ixsalor.composeapp.generated.resources.notifications_empty
import ixsalor.composeapp.generated.resources.notifications_empty_description

import org.jetbrains.compose.resources.stringResource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationList(
    state: NotificationUiState,
    listState: LazyListState,
    onRefresh: () -> Unit,
    onRetry: () -> Unit,
    onNotificationClick: (Notification) -> Unit,
    modifier: Modifier = Modifier
) {
    // The pull indicator follows isRefreshing only, so a pull refresh does not show the
    // full-screen loader unless isLoading is also true.
    PullToRefreshBox(
        isRefreshing = state.isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier
    ) {
        Box(modifier = Modifier.fillMaxSize().background(LocalAppColorScheme.current.background)) {
            when {
                // An error replaces the content only when the list is empty; with items present
                // the error is not shown here. This check comes before the empty check, so an
                // empty list with an error shows retry.
                state.error != null && state.notifications.isEmpty() -> {
                    RetryWidget(message = state.error, onRetry = onRetry)
                }

                // The isLoading guard stops the empty state from flashing during a first load;
                // that case falls to the else branch, which draws an empty list under the overlay
                // below.
                state.notifications.isEmpty() && !state.isLoading -> {
                    EmptyState(
                        title = stringResource(Res.string.notifications_empty),
                        description = stringResource(Res.string.notifications_empty_description),
                        icon = Res.drawable.notifications_24dp
                    )
                }

                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        state = listState,
                        contentPadding = PaddingValues(16.dp, 16.dp, 16.dp, 90.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp)
                    ) {
                        itemsIndexed(
                            items = state.notifications,
                            key = { index, notification -> notification.id ?: "notification_$index" }
                        ) { index, notification ->
                            NotificationItem(
                                modifier = Modifier.animateEntrance(index),
                                notification = notification,
                                onClick = onNotificationClick
                            )
                        }

                        // Loading Item for pagination
                        if (state.isLoading && state.notifications.isNotEmpty()) {
                            // The loader item is sized to the list's viewport.
                            item { PageLoading(modifier = Modifier.fillParentMaxSize()) }
                        }
                    }
                }
            }

            // Fullscreen Loading (Initial Load)
            if (state.isLoading && state.notifications.isEmpty()) {
                // Drawn after the when, so it sits on top of whichever branch rendered, including
                // the retry widget if an error and a first load coexist.
                PageLoading(modifier = Modifier.fillMaxSize())
            }
        }
    }
}
