/*
 * Shows the notifications page as a Compose screen driven by a view model's UI state flow. The
 * collected state feeds the announcement area and the list. The shared scroll state decides when
 * to ask for the next page. Every user action goes back to the view model as an intent through
 * sendIntent, so the screen itself holds no paging logic.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.feature.notifications.component.NotificationList
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackFirstScroll

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.notifications_title

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * The view model defaults to one resolved through Koin, so callers may pass their own instance
 * instead.
 */
@Composable
fun NotificationScreen(
    viewModel: NotificationViewModel = koinInject()
) {
    val state by viewModel.uiState.collectAsState()
    // One list state is shared by scroll tracking, the load-more check and NotificationList, so
    // all three read the same scroll position.
    val listState = rememberLazyListState()
    TrackFirstScroll("NotificationsScreen", listState)
    // Load more when near bottom
    val shouldLoadMore = remember {
        // Wrapping in remember plus derivedStateOf means readers recompose only when the boolean
        // flips, not on every scroll frame.
        derivedStateOf {
            val lastVisibleItem =
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            // Example: with 20 items and index 15 last visible, 16 > 15 is true. An empty list
            // gives 1 > -5, which is also true.
            lastVisibleItem + 1 > (listState.layoutInfo.totalItemsCount - 5)
        }
    }

    // Keyed on the boolean and the paging state, so the check runs again when a load ends
    // without an error or hasMore changes, even if the flag stays the same.
    LaunchedEffect(shouldLoadMore.value, state.hasMore, !state.isLoading && state.error == null) {
        // The effect keys only restart the check; this guard decides, and it skips sending while a
        // load is still reported as running.
        if (shouldLoadMore.value && state.hasMore && !state.isLoading) {
            viewModel.sendIntent(NotificationIntent.LoadMore)
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val title = stringResource(Res.string.notifications_title)
                PageHeader(
                    title = title,
                    onBackClick = {
                        viewModel.sendIntent(NotificationIntent.OnBackClick)
                    }
                )
                AnnouncementPageWrapper(
                    state = state,
                    onIntent = { intent ->
                        viewModel.sendIntent(NotificationIntent.Announcement(intent))
                    }
                )
            }
        },
        content = { paddingValues ->
            NotificationList(
                state = state,
                onRefresh = { viewModel.sendIntent(NotificationIntent.Refresh) },
                onNotificationClick = { notification ->
                    notification.id?.let {
                        // Clicks on notifications whose id is null send no intent.
                        viewModel.sendIntent(NotificationIntent.OnNotificationClick(it))
                    }
                },
                listState = listState,
                modifier = Modifier.padding(paddingValues).fillMaxSize(),
                onRetry = { viewModel.sendIntent(NotificationIntent.LoadNotifications) },
            )
        },
    )
}
