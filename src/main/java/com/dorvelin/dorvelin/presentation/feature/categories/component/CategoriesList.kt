/*
 * Renders the categories screen body from a CategoriesUiState, choosing between a full-screen
 * retry, a centred loader or the scrolling list. User actions leave through onIntent (Refresh,
 * Announcement and LoadMore) and through the category and service click callbacks. The list's
 * scroll state comes from uiState and is shared by the LazyColumn and TrackFirstScroll. The list
 * holds a top spacer, the announcement block, one row per category, then optional loading and
 * retry footers.
 */
package com.dorvelin.dorvelin.presentation.feature.categories.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.RetryWidget
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.feature.categories.CategoriesIntent
import com.dorvelin.dorvelin.presentation.feature.categories.CategoriesUiState
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackFirstScroll

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.retry

import org.jetbrains.compose.resources.stringResource

@Composable
fun CategoriesList(
    uiState: CategoriesUiState,
    onIntent: (CategoriesIntent) -> Unit,
    onCategoryClick: (categoryId: String, categoryName: String) -> Unit,
    onServiceClick: (serviceId: String) -> Unit
) {
    val scrollState = uiState.scrollState
    val topPadding = WindowInsets.statusBars.asPaddingValues().calculateTopPadding()

    // Branches are checked in order, so with no items an error wins over loading. Once any items
    // exist, the list is shown and errorMessage is not displayed here.
    when {
        uiState.errorMessage != null && uiState.items.isEmpty() -> {
            // A full failure sends Refresh, while the footer retry further down sends LoadMore.
            RetryWidget(onRetry = { onIntent(CategoriesIntent.Refresh) })
        }

        uiState.isLoading && uiState.items.isEmpty() -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                PageLoading()
            }
        }

        else -> {
            TrackFirstScroll(
                screenName = "CategoriesScreen",
                scrollState = scrollState
            )

            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = scrollState,
                contentPadding = PaddingValues(bottom = 90.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                item {
                    // Pushes the first content below the status bar inset plus 72dp. For example,
                    // a 24dp status bar gives a 96dp spacer.
                    Spacer(modifier = Modifier.height(72.dp + topPadding))
                }

                item {
                    AnnouncementPageWrapper(
                        state = uiState,
                        onIntent = { onIntent(CategoriesIntent.Announcement(it)) }
                    )
                }

                itemsIndexed(
                    items = uiState.items,
                    key = { index, item -> item.id ?: "category_$index" }
                ) { index, category ->
                    CategoryItem(
                        index = index,
                        category = category,
                        onCategoryClick = onCategoryClick,
                        onServiceClick = onServiceClick,
                        modifier = Modifier.animateEntrance(index)
                    )
                }

                // Both footers are checked independently and can appear together. Their fixed keys
                // keep them distinct from category keys unless a category id equals
                // "loading_footer" or "error_footer".
                if (uiState.isLoadingMore) {
                    item(key = "loading_footer") {
                        PageLoading()
                    }
                }
                if (uiState.loadMoreError != null) {
                    item(key = "error_footer") {
                        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                            CafeButton(
                                text = stringResource(Res.string.retry),
                                onClick = { onIntent(CategoriesIntent.LoadMore) }
                            )
                        }
                    }
                }
            }
        }
    }
}
