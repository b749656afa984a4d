/*
 * Renders the tools screen as a header of services and an announcement area above a rounded
 * surface. That surface holds a pull-to-refresh list of tool sections ending in a pagination
 * footer. Every value shown comes from the passed lists and ToolsUiState, and every user action
 * goes out through the callback parameters, so nothing here keeps state of its own.
 */
package com.dorvelin.dorvelin.presentation.feature.tools.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.PaginationFooter
import com.dorvelin.dorvelin.presentation.feature.tools.ToolsUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * The same onServiceClick callback is handed to both the header and each section, so a service tap
 * is handled the same way wherever it happens.
 */
@Composable
fun ToolsContent(
    headerServices: List<com.dorvelin.dorvelin.domain.feature.tools.model.Tools.Service>,
    contentSections: List<com.dorvelin.dorvelin.domain.feature.tools.model.Tools>,
    uiState: ToolsUiState,
    onAnnouncementIntent: (AnnouncementUiIntent) -> Unit,
    onOpenDrawer: () -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onServiceClick: (com.dorvelin.dorvelin.domain.feature.tools.model.Tools.Service) -> Unit
) {
    val loading = uiState.isLoading
    val refreshing = uiState.isRefreshing
    val loadingMore = uiState.isLoadingMore
    val errorMessage = uiState.errorMessage
    // The list's scroll state is taken from uiState rather than remembered here, so the scroll
    // position lasts as long as that state object does.
    val listState = uiState.scrollState

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LocalAppColorScheme.current.splashBackground)
    ) {
        ToolsCustomHeader(
            services = headerServices,
            onOpenDrawer = onOpenDrawer,
            onServiceClick = onServiceClick
        )
        AnnouncementPageWrapper(
            state = uiState,
            onIntent = onAnnouncementIntent,
            modifier = Modifier.padding(bottom = 4.dp)
        )
        // weight(1f) gives this surface only the height left after the header and announcements,
        // so the list scrolls inside it while the header stays in place.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(LocalAppColorScheme.current.surface, RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp))
        ) {
            // PageLoading sits above the refresh box in this Column rather than on top of it, so
            // the list is still composed below it while loading.
            if (loading) {
                PageLoading()
            }
            PullToRefreshBox(
                isRefreshing = refreshing,
                onRefresh = onRefresh,
                modifier = Modifier.fillMaxSize()
            ) {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    contentPadding = PaddingValues(bottom = 90.dp)
                ) {
                    // A section without an id gets an index key, for example the third one gets
                    // "tool_section_2"; the lazy list needs every key to be unique.
                    itemsIndexed(
                        items = contentSections,
                        key = { index, section -> section.id ?: "tool_section_$index" }
                    ) { index, section ->
                        ToolsSection(
                            section = section,
                            index = index,
                            onServiceClick = onServiceClick
                        )
                    }

                    // The footer is always the last item, even with no sections, and its retry
                    // action calls onLoadMore.
                    item {
                        PaginationFooter(
                            isLoadingMore = loadingMore,
                            // The footer error is hidden while loading or when there is nothing listed yet
                            errorMessage = if (loading || contentSections.isEmpty()) null else errorMessage,
                            onRetry = onLoadMore
                        )
                    }
                }
            }
        }
    }
}
