/*
 * Connects the categories view model to its content composable. It collects UI state, watches the
 * list's scroll position to request the next page, and turns category and service clicks into
 * intents for the view model.
 */
package com.dorvelin.dorvelin.presentation.feature.categories

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.dorvelin.dorvelin.presentation.feature.categories.component.CategoriesContent

import kotlin.collections.lastOrNull

import org.koin.compose.koinInject

@Composable
fun CategoriesScreen(
    viewModel: CategoriesViewModel = koinInject(),
    onOpenDrawer: () -> Unit = {},
) {
    val uiState by viewModel.uiState.collectAsState()
    val scrollState = uiState.scrollState

    // True once the last visible item is within three items of the end of the list.
    val shouldLoadMore by remember {
        derivedStateOf {
            val totalItems = scrollState.layoutInfo.totalItemsCount
            // With nothing visible the index falls back to 0. For example, with 20 items and last
            // visible index 17, 20 - 17 = 3, which triggers loading.
            val lastVisibleItem = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            totalItems > 0 && totalItems - lastVisibleItem <= 3
        }
    }

    // Keyed on the boolean, so the effect reruns only when it flips, which sends LoadMore once
    // each time it turns true rather than on every scroll frame.
    LaunchedEffect(shouldLoadMore) {
        if (shouldLoadMore) {
            viewModel.sendIntent(CategoriesIntent.LoadMore)
        }
    }

    CategoriesContent(
        uiState = uiState,
        onOpenDrawer = onOpenDrawer,
        onIntent = viewModel::sendIntent,
        onCategoryClick = { id, title ->
            viewModel.sendIntent(CategoriesIntent.OpenCategoryDetail(id, title))
        },
        onServiceClick = { serviceId ->
            viewModel.sendIntent(CategoriesIntent.OpenFormScreen(serviceId))
        },
    )
}
