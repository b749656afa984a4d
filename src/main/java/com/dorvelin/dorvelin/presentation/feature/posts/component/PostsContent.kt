package com.dorvelin.dorvelin.presentation.feature.posts.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.EmptyState
import com.dorvelin.dorvelin.presentation.component.PageHeader
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.PaginationFooter
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.feature.posts.PostsIntent
import com.dorvelin.dorvelin.presentation.feature.posts.PostsUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackFirstScroll

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.blog_empty
import ixsalor.composeapp.generated.resources.blog_title

import org.jetbrains.compose.resources.stringResource

/**
 * Minimum column width for the adaptive posts grid. Wider screens fit more columns, narrow
 * phones fall back to a single column.
 */
private val POST_COLUMN_MIN_WIDTH = 340.dp

@Composable
fun PostsContent(
    uiState: PostsUiState,
    onIntent: (PostsIntent) -> Unit,
) {
    val scheme = LocalAppColorScheme.current
    // The scroll state comes from uiState rather than remember, so its lifetime follows the state
    // holder.
    val gridState: LazyGridState = uiState.scrollState

    // Trigger pagination about a row before the end. With adaptive columns we don't know the
    // column count up-front, so we read `maxSpan` from the layout info — that's the number of
    // logical columns the grid laid out this pass.
    val shouldLoadMore by remember {
        // derivedStateOf makes only a flip of this boolean cause recomposition, not every scroll
        // frame that changes layoutInfo.
        derivedStateOf {
            val info = gridState.layoutInfo
            val total = info.totalItemsCount
            // totalItemsCount includes the footer item. With 20 posts plus the footer (21 items)
            // and 2 columns, reaching visible index 18 gives 18 + 2 + 1 = 21 >= 21, which triggers
            // loading.
            val last = info.visibleItemsInfo.lastOrNull()?.index ?: 0
            val cols = info.maxSpan
            // The total > 0 guard stops an empty grid from triggering, because 0 + cols + 1 >= 0
            // would otherwise hold.
            total > 0 && last + cols + 1 >= total
        }
    }
    // This runs again when shouldLoadMore changes or a page arrives, so a page that still leaves
    // the end in view requests the next one. If a load fails while the flag stays true, nothing
    // retries until it flips or the footer retry is tapped.
    LaunchedEffect(shouldLoadMore, uiState.items) {
        if (shouldLoadMore && !uiState.isLoading && !uiState.isLoadingMore && !uiState.endReached) {
            onIntent(PostsIntent.LoadMore)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(scheme.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PageHeader(
            title = stringResource(Res.string.blog_title),
            onBackClick = { onIntent(PostsIntent.OnBackClick) },
        )

        // Branch order matters. Loading is checked before the error so a stale error is hidden
        // during a cold load, and the error is checked before the empty state.
        when {
            // Cold-start loading — only when no items are visible yet. Refreshes show a pull
            // indicator instead so cached content stays on screen.
            uiState.isLoading && uiState.items.isEmpty() -> {
                PageLoading(modifier = Modifier.fillMaxSize())
            }

            // Full-screen error only when we have nothing to show.
            uiState.items.isEmpty() && uiState.errorMessage != null -> {
                RetryWidget(
                    message = uiState.errorMessage,
                    onRetry = { onIntent(PostsIntent.Refresh) },
                )
            }

            // Empty terminal state.
            uiState.items.isEmpty() -> {
                EmptyState(
                    title = stringResource(Res.string.blog_empty),
                )
            }

            else -> {
                PullToRefreshBox(
                    isRefreshing = uiState.isRefreshing,
                    onRefresh = { onIntent(PostsIntent.Refresh) },
                    modifier = Modifier.fillMaxSize(),
                ) {
                    TrackFirstScroll("PostsScreen", gridState)
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(minSize = POST_COLUMN_MIN_WIDTH),
                        modifier = Modifier.fillMaxSize(),
                        state = gridState,
                        contentPadding = PaddingValues(16.dp),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // Keys must be unique, since duplicate post ids make the lazy grid throw.
                        // Stable keys keep the scroll position across refresh and appended pages.
                        items(items = uiState.items, key = { it.id }) { post ->
                            PostListItem(
                                post = post,
                                onClick = { onIntent(PostsIntent.OnPostClick(it)) },
                            )
                        }

                        // Footer spans every column.
                        item(span = { GridItemSpan(maxLineSpan) }) {
                            // Errors appear here only once loading has finished, so a refresh
                            // error does not show twice.
                            PaginationFooter(
                                isLoadingMore = uiState.isLoadingMore,
                                errorMessage = uiState.errorMessage.takeIf { !uiState.isLoading && uiState.items.isNotEmpty() },
                                onRetry = { onIntent(PostsIntent.LoadMore) },
                            )
                        }
                    }
                }
            }
        }
    }
}
