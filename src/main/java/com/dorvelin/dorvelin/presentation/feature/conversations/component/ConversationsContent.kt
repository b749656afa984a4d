/*
 * Renders the conversations screen, with a header that hides its title on scroll, status tabs,
 * pull-to-refresh and a paged lazy list, all built from one loaded list of conversations in
 * uiState. Each tab is a filtered view of that list, computed locally, so paging always loads into
 * the shared list and the visible list may grow by fewer items than a page holds. Two effects send
 * LoadMore to the view model: one when the user nears the bottom, and one when the current tab's
 * filtered list is empty while more pages may hold matches. Loading, error and empty overlays sit
 * in a Column drawn under the LazyColumn in the same box.
 */
package com.dorvelin.dorvelin.presentation.feature.conversations.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Scaffold
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.EmptyState
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.PaginationFooter
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.component.animateItemIfEnabled
import com.dorvelin.dorvelin.presentation.feature.conversations.ConversationsAction
import com.dorvelin.dorvelin.presentation.feature.conversations.ConversationsIntent
import com.dorvelin.dorvelin.presentation.feature.conversations.ConversationsUiState
import com.dorvelin.dorvelin.presentation.feature.conversations.ConversationsViewModel
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackFirstScroll
import com.dorvelin.dorvelin.presentation.utils.analytics.clarityMask

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.conversations_empty_all
import ixsalor.composeapp.generated.resources.conversations_empty_completed
import ixsalor.composeapp.generated.resources.conversations_empty_pending

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

import org.jetbrains.compose.resources.stringResource

@Composable
fun ConversationsContent(
    viewModel: ConversationsViewModel,
    uiState: ConversationsUiState,
    onOpenDrawer: () -> Unit,
    onRefresh: () -> Unit,
    onTabSelected: (Int) -> Unit,
    onConversationClick: (Conversations) -> Unit
) {
    // Kept only in this composition, so the title is visible again whenever the screen is
    // recreated.
    var isTitleVisible by remember { mutableStateOf(true) }
    val scrollState = uiState.scrollState
    // Remembered without keys: the connection writes isTitleVisible through its delegated state,
    // so one instance serves every recomposition.
    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Negative y means the content is being pushed up (the list scrolls toward later
             * items). For example, a delta of -12 hides the title, +12 shows it, and -3 leaves it
             * unchanged, so small jitter inside ±5 does not toggle it. Returning Offset.Zero
             * consumes nothing, so the list still gets the whole scroll.
             */
            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val offset = 5f
                if (available.y < -offset) isTitleVisible = false
                else if (available.y > offset) isTitleVisible = true
                return Offset.Zero
            }
        }
    }

    val selectedTab = uiState.selectedTab
    val allConversations = uiState.allConversations

    // Recomputed only when selectedTab or allConversations changes. Tab 0 shows everything, tab 1
    // active statuses, tab 2 finished ones, and any other index an empty list.
    val list = remember(selectedTab, allConversations) {
        when (selectedTab) {
            0 -> uiState.allConversations
            1 -> allConversations.filter {
                it.status2 == ConversationStatus.PENDING ||
                        it.status2 == ConversationStatus.RESERVED ||
                        it.status2 == ConversationStatus.IN_PROGRESS ||
                        it.status2 == ConversationStatus.OPEN
            }.toImmutableList()

            2 -> allConversations.filter {
                it.status2 == ConversationStatus.COMPLETED ||
                        it.status2 == ConversationStatus.CANCELED ||
                        it.status2 == ConversationStatus.REFUNDED
            }.toImmutableList()

            else -> persistentListOf()
        }
    }

    // totalItemsCount includes the announcement item, the pagination footer and the trailing
    // widget, not just conversations. The +2 makes the check fire slightly early: with 13 total
    // items and last visible index 11, 13 >= 13 is true. The > 0 test keeps it false before the
    // first layout. derivedStateOf only notifies when the boolean flips, not on every scroll
    // frame.
    val shouldLoadMore by remember {
        derivedStateOf {
            val totalItemsNumber = scrollState.layoutInfo.totalItemsCount
            val lastVisibleItemIndex =
                (scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) + 2
            totalItemsNumber > 0 && lastVisibleItemIndex >= totalItemsNumber
        }
    }
    // This restarts when shouldLoadMore or a loading flag changes. If the flag stays true after a
    // page arrives, this effect requests the next page.
    LaunchedEffect(shouldLoadMore, uiState.allTabIsLoading, uiState.isLoadingMore, uiState.endReached) {
        // These flags stop a second request while the first page or another page is loading, and
        // stop all requests once the end is reached.
        if (shouldLoadMore && !uiState.allTabIsLoading && !uiState.isLoadingMore && !uiState.endReached) {
            viewModel.sendIntent(ConversationsIntent.LoadMore)
        }
    }
    /* Note: if list is empty, all load more are filtered.
    so we need to call load more and check result have filtered item in list or not, if no item exist so again call load more.*/
    LaunchedEffect(
        list.isEmpty(), selectedTab,
        uiState.allTabIsLoading, uiState.isLoadingMore, uiState.endReached
    ) {
        // Example: on tab 2 with 20 loaded conversations that are all pending, list is empty, so
        // LoadMore is sent. When isLoadingMore drops back to false the keys change, the effect
        // reruns and asks again. This continues until a completed, canceled or refunded item
        // appears or endReached is true. The allConversations check leaves an empty first load to
        // the main loading path.
        if (
            list.isEmpty() && uiState.allConversations.isNotEmpty() &&
            !uiState.allTabIsLoading && !uiState.isLoadingMore && !uiState.endReached
        ) viewModel.sendIntent(ConversationsIntent.LoadMore)
    }

    // Collects one-off actions from the view model while this composable is in composition; the
    // collection restarts if a different view model instance is passed.
    LaunchedEffect(viewModel) {
        viewModel.actions.collect { action ->
            when (action) {
                ConversationsAction.NavigateBack -> {}
                is ConversationsAction.ShowToast -> {}
            }
        }
    }

    // Placing nestedScroll on the Scaffold lets the connection see scroll deltas from the
    // LazyColumn inside before the list consumes them.
    Scaffold(
        modifier = Modifier.fillMaxSize()
            .nestedScroll(nestedScrollConnection)
            .clarityMask(),
        topBar = {
            ConversationsHeader(
                tab = { Tabs(uiState.selectedTab, onTabSelected) },
                onOpenDrawer = onOpenDrawer,
                isTitleVisible = isTitleVisible
            )
        },
        content = { paddingValues ->

            val emptyText = stringResource(
                when (uiState.selectedTab) {
                    1 -> Res.string.conversations_empty_pending
                    2 -> Res.string.conversations_empty_completed
                    else -> Res.string.conversations_empty_all
                }
            )

            PullToRefreshBox(
                isRefreshing = uiState.isRefreshing,
                onRefresh = onRefresh,
                modifier = Modifier.padding(
                    PaddingValues(
                        start = paddingValues
                            .calculateStartPadding(LocalLayoutDirection.current),
                        top = paddingValues.calculateTopPadding(),
                        end = paddingValues
                            .calculateEndPadding(LocalLayoutDirection.current),
                        bottom = 0.dp
                    )
                ).fillMaxSize(),
                content = {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Order matters: loading wins. The retry widget shows only when nothing at
                        // all is loaded, since with data present the error moves to the footer.
                        // The empty state waits until no page is loading or the end is reached, so
                        // it does not flash during the auto-load above.
                        if (uiState.allTabIsLoading) {
                            PageLoading()
                        } else if (
                            uiState.allTabErrorMessage != null &&
                            uiState.allConversations.isEmpty()
                        ) {
                            RetryWidget { onRefresh() }
                        } else if (
                            list.isEmpty() && (!uiState.isLoadingMore || uiState.endReached)
                        ) {
                            EmptyState(emptyText)
                        }
                    }

                    TrackFirstScroll("ConversationsScreen", scrollState)

                    LazyColumn(
                        modifier = Modifier.fillMaxSize().padding(horizontal = 4.dp),
                        state = scrollState,
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        //region Announcement
                        item {
                            // Occupies index 0 of the lazy list, so conversation items start at
                            // index 1 in layoutInfo.
                            AnnouncementPageWrapper(
                                state = uiState,
                                onIntent = {
                                    viewModel.sendIntent(ConversationsIntent.Announcement(it))
                                }
                            )
                        }
                        //endregion
                        itemsIndexed(
                            items = list,
                            key = { index, conversation ->
                                conversation.id ?: "conversation_${uiState.selectedTab}_$index"
                            }
                        ) { index, conversation ->
                            ConversationItem(
                                modifier = Modifier.animateEntrance(index)
                                    .animateItemIfEnabled(this),
                                conversation = conversation,
                                onConversationClick = onConversationClick
                            )
                        }
                        item {
                            PaginationFooter(
                                isLoadingMore = uiState.isLoadingMore,
                                errorMessage = uiState.allTabErrorMessage.takeIf {
                                    // The error goes to the footer only after an initial load has
                                    // finished with items shown. Otherwise the full-screen
                                    // RetryWidget above handles it.
                                    !uiState.allTabIsLoading && list.isNotEmpty()
                                },
                                onRetry = { viewModel.sendIntent(ConversationsIntent.LoadMore) }
                            )
                        }

                        // Counted in totalItemsCount, which the +2 look-ahead in shouldLoadMore
                        // takes into account.
                        item { NoExtraItemNeededWidget() }
                    }
                }
            )
        }
    )
}
