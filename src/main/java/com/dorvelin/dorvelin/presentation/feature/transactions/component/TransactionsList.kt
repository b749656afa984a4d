/*
 * Renders a paged list of transactions as an adaptive lazy grid. A full-width header always comes
 * first, followed by exactly one of three bodies: a loading spinner, an empty-state message, or
 * the transaction cards. When cards are shown, a trailer row follows them that asks the caller for
 * the next page. The same grid state is shared with TrackFirstScroll under a fixed screen name.
 * Paging is driven by composition, so the caller must set endReached once no pages remain, or the
 * trailer keeps requesting more.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.transactions.model.Transaction
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackFirstScroll

import kotlinx.collections.immutable.ImmutableList

@Composable
fun TransactionsList(
    transactions: ImmutableList<Transaction>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    endReached: Boolean,
    emptyMessage: String,
    onLoadMore: () -> Unit,
    modifier: Modifier = Modifier,
    header: @Composable () -> Unit
) {
    // Remembered so the scroll position survives recomposition; the one instance feeds both the
    // scroll tracker and the grid.
    val gridState = rememberLazyGridState()

    TrackFirstScroll(
        screenName = "TransactionsScreen",
        scrollState = gridState
    )

    // The grid fits as many columns of at least 300dp as the width allows, counting the 16dp gaps.
    // For example, 700dp gives (700 + 16) / (300 + 16) = 2 columns.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(minSize = 300.dp),
        modifier = modifier
            .fillMaxSize(),
        state = gridState,
        contentPadding = PaddingValues(bottom = 90.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Spanning maxLineSpan keeps the header on its own full row whatever the column count.
        item(
            key = "transactions_header",
            span = { GridItemSpan(maxLineSpan) },
            contentType = "TransactionsHeader"
        ) {
            header()
        }

        // Checked before emptiness, so the spinner replaces the cards even when some transactions
        // are already present.
        if (isLoading) {
            item(
                key = "transactions_loading",
                span = { GridItemSpan(maxLineSpan) },
                contentType = "TransactionsLoading"
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(240.dp),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        } else if (transactions.isEmpty()) {
            item(
                key = "transactions_empty",
                span = { GridItemSpan(maxLineSpan) },
                contentType = "TransactionsEmpty"
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(240.dp),
                    contentAlignment = Alignment.Center
                ) {
                    TransactionEmptyState(message = emptyMessage)
                }
            }
        } else {
            // Items are keyed by id, so ids must be unique; a repeated key makes the lazy grid
            // throw. Only the first 20 indices are passed to animateEntrance as-is: index 5 gives
            // 5, index 25 gives 0.
            itemsIndexed(
                items = transactions,
                key = { _, transaction -> transaction.id },
                contentType = { _, _ -> "TransactionItem" }
            ) { index, transaction ->
                TransactionItem(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .animateEntrance(index.takeIf { it < 20 } ?: 0),
                    transaction = transaction
                )
            }

            if (!endReached) {
                // Without a key this row is identified by position, so after a page is appended it
                // becomes a new item and its effect runs again if it is visible.
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // Runs when the trailer enters composition, which happens as the user scrolls
                    // it into view.
                    LaunchedEffect(Unit) { onLoadMore() }

                    // With isLoadingMore false, the trailer still exists but draws nothing.
                    if (isLoadingMore) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(8.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier.size(24.dp)
                            )
                        }
                    }
                }
            }
        }
    }
}
