/*
 * Renders the entertainments screen from one UI state object and reports user actions as intents
 * through onIntent, except the drawer button, which calls onOpenDrawer. The incoming sections are
 * split: the one whose title equals the header key feeds the custom header, and the rest fill a
 * lazy list ending in a pagination footer. The scroll layout drives a derived flag that, together
 * with the loading flags, triggers LoadMore. A tapped item either opens its link at once or, when
 * it has a description, becomes the selected item so a dialog is shown first.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments.component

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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.presentation.component.AnnouncementPageWrapper
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.component.PaginationFooter
import com.dorvelin.dorvelin.presentation.component.ItemDescriptionDialog
import com.dorvelin.dorvelin.presentation.component.animateContentSizeIfEnabled
import com.dorvelin.dorvelin.presentation.feature.entertainments.EntertainmentsIntent
import com.dorvelin.dorvelin.presentation.feature.entertainments.EntertainmentsUiState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.header_section_key

import kotlinx.collections.immutable.toImmutableList

import org.jetbrains.compose.resources.stringResource

@Composable
fun EntertainmentsContent(
    uiState: EntertainmentsUiState,
    onIntent: (EntertainmentsIntent) -> Unit,
    onOpenDrawer: () -> Unit,
) {
    // The list state comes from uiState rather than being remembered here, and the same instance
    // is given to the LazyColumn below, so the derived flag reads that list's layout.
    val listState = uiState.scrollState
    // True once the last visible item is within two positions of the end of the list.
    val shouldLoadNextPage by remember {
        // Readers are only notified when the Boolean flips, not on every scroll frame. With 10
        // items, last visible index 8 gives 8 + 2 >= 10, so true; index 7 gives 9 < 10, so false.
        // The count includes the footer item, and an empty list stays false.
        derivedStateOf {
            val totalItems = listState.layoutInfo.totalItemsCount
            val lastVisibleItemIndex =
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            totalItems > 0 && lastVisibleItemIndex + 2 >= totalItems
        }
    }

    // The section whose title matches the header key is shown in the header, not in the list.
    val kafineKey = stringResource(Res.string.header_section_key)
    // Both selections are keyed on the same inputs and recomputed only when the items or the key
    // change. If no title matches, the header gets nothing and every section stays in the list.
    val kafineSection = remember(uiState.items, kafineKey) {
        uiState.items.firstOrNull { it.title == kafineKey }
    }
    val filteredSections = remember(uiState.items, kafineKey) {
        uiState.items.filter { it.title != kafineKey }
    }

    // A non-null value means the description dialog is showing.
    var selectedItem by remember {
        mutableStateOf<EntertainmentCategory.Entertainment?>(null)
    }

    // This runs when shouldLoadNextPage changes value, when the initial loading flag changes, or
    // when a page arrives. So a list that still ends near the viewport after a page requests the
    // next one.
    LaunchedEffect(shouldLoadNextPage, uiState.isLoading, uiState.items) {
        // These guards keep LoadMore from firing during the first load, while a page is already
        // loading, or after the last page.
        if (shouldLoadNextPage && !uiState.isLoading && !uiState.isLoadingMore && !uiState.endReached) {
            onIntent(EntertainmentsIntent.LoadMore)
        }
    }

    // Choosing Open sends the same OpenUrl as a direct tap, then clears the selection so the
    // dialog closes. openInWebview is true only when isProtected is exactly false; null counts as
    // false here.
    selectedItem?.let { item ->
        ItemDescriptionDialog(
            title = item.title.orEmpty(),
            description = item.description.orEmpty(),
            onDismiss = { selectedItem = null },
            onOpen = {
                onIntent(
                    EntertainmentsIntent.OpenUrl(
                        id = item.id.orEmpty(),
                        url = item.link.orEmpty(),
                        title = item.title.orEmpty(),
                        openInWebview = item.isProtected == false
                    )
                )
                selectedItem = null
            }
        )
    }

    // Items with a null or empty description skip the dialog entirely.
    val onItemClick: (EntertainmentCategory.Entertainment) -> Unit = { item ->
        if (item.description.isNullOrEmpty()) {
            onIntent(
                EntertainmentsIntent.OpenUrl(
                    id = item.id.orEmpty(),
                    url = item.link.orEmpty(),
                    title = item.title.orEmpty(),
                    openInWebview = item.isProtected == false
                )
            )
        } else {
            selectedItem = item
        }
    }



    Column(
        modifier = Modifier
            .fillMaxSize()
            .animateContentSizeIfEnabled()
            .background(LocalAppColorScheme.current.raw.primary100)
    ) {
        // A missing header section, or null entries inside it, becomes an empty or filtered list
        // before conversion to an immutable list.
        EntertainmentsCustomHeader(
            items = (kafineSection?.entertainments?.filterNotNull() ?: emptyList()).toImmutableList(),
            onOpenDrawer = onOpenDrawer,
            onItemClick = onItemClick,
        )

        AnnouncementPageWrapper(
            state = uiState,
            onIntent = {
                onIntent(EntertainmentsIntent.Announcement(it))
            },
            modifier = Modifier.padding(bottom = 4.dp),
        )

        // weight(1f) gives this rounded panel whatever height the header and announcement leave.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(
                    color = LocalAppColorScheme.current.textInverse,
                    shape = RoundedCornerShape(
                        topStart = 32.dp,
                        topEnd = 32.dp
                    )
                )
        ) {
            // During the first load the indicator sits above the refresh box in the same column.
            if (uiState.isLoading) {
                PageLoading()
            }

            PullToRefreshBox(
                isRefreshing = uiState.isRefreshing,
                onRefresh = { onIntent(EntertainmentsIntent.Refresh) },
                modifier = Modifier.fillMaxSize()
            ) {
                LazyColumn(
                    state = listState,
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 90.dp)
                ) {
                    // A section without an id falls back to a position-based key, so that key
                    // moves to whichever section later occupies the same index.
                    itemsIndexed(
                        items = filteredSections,
                        key = { index, section -> section.id ?: "entertainment_section_$index" }
                    ) { index, section ->
                        EntertainmentSection(
                            category = section,
                            animationOrder = index,
                            onItemClick = onItemClick
                        )
                    }

                    item {
                        // The error is hidden during the first load and when no sections are
                        // shown; Retry sends LoadMore again.
                        PaginationFooter(
                            isLoadingMore = uiState.isLoadingMore,
                            errorMessage = uiState.errorMessage.takeUnless {
                                uiState.isLoading || filteredSections.isEmpty()
                            },
                            onRetry = { onIntent(EntertainmentsIntent.LoadMore) },
                        )
                    }
                }
            }
        }
    }
}
