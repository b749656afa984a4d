/*
 * Lays out the categories screen as a stack: the category list at the bottom, the header over it,
 * and a search results overlay on top that shows while the search query is non-empty. Every user
 * action leaves as a callback or as a CategoriesIntent sent to onIntent. Search is cleared, from
 * either the back gesture or the overlay's close action, by sending Search with an empty string.
 */
package com.dorvelin.dorvelin.presentation.feature.categories.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.statusBars
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.PlatformBackHandler
import com.dorvelin.dorvelin.presentation.feature.categories.CategoriesIntent
import com.dorvelin.dorvelin.presentation.feature.categories.CategoriesUiState
import com.dorvelin.dorvelin.presentation.feature.home.component.ImmutableServiceList
import com.dorvelin.dorvelin.presentation.feature.home.component.SearchResultsOverlay

import kotlinx.collections.immutable.toImmutableList

@Composable
fun CategoriesContent(
    uiState: CategoriesUiState,
    onOpenDrawer: () -> Unit,
    onIntent: (CategoriesIntent) -> Unit,
    onCategoryClick: (String, String) -> Unit,
    onServiceClick: (String) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Drawn first, so the header and the overlay, which come later in the same Box, sit above
        // it.
        CategoriesList(uiState, onIntent, onCategoryClick, onServiceClick)

        // remember keyed on onIntent keeps the same lambda instances across recompositions until
        // onIntent changes, so the header is not handed new callbacks each time.
        CategoriesHeader(
            searchText = uiState.searchQuery,
            onSearchChange = remember(onIntent) { { search -> onIntent(CategoriesIntent.Search(search)) } },
            onDrawerClick = onOpenDrawer,
            onNotificationClick = remember(onIntent) { { onIntent(CategoriesIntent.NavigateToNotifications) } }
        )

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            AnimatedVisibility(
                visible = uiState.searchQuery.isNotEmpty(),
            ) {
                // This handler is composed only while the overlay is visible, so a back press
                // while results are shown clears the search instead of leaving the screen.
                PlatformBackHandler(
                    enabled = true,
                ) {
                    onIntent(CategoriesIntent.Search(""))
                }
                // The wrapper is rebuilt only when searchResult changes. topPadding is 56.dp plus
                // the status bar height, so a 24.dp status bar gives 80.dp and the results start
                // below the header.
                SearchResultsOverlay(
                    searchResult = remember(uiState.searchResult) { ImmutableServiceList(uiState.searchResult.toImmutableList()) },
                    searchInLoading = uiState.isSearching,
                    onServiceClick = onServiceClick,
                    onClose = remember(onIntent) { { onIntent(CategoriesIntent.Search("")) } },
                    topPadding =  56.dp + WindowInsets.statusBars.asPaddingValues().calculateTopPadding()
                )
            }
        }
    }
}
