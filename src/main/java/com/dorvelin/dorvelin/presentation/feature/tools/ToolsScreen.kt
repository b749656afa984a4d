/*
 * Renders the tools screen from the view model's UI state and turns user actions into
 * `ToolsIntent`s sent back to it. The tools list is split into one header block and the remaining
 * sections before being passed to `ToolsContent`. A derived flag watches the list's scroll
 * position and, through a `LaunchedEffect`, requests the next page near the end. Tapping a service
 * either opens its URL at once or first shows a description dialog, tracked by local
 * `selectedService` state.
 */
package com.dorvelin.dorvelin.presentation.feature.tools

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.presentation.component.ItemDescriptionDialog
import com.dorvelin.dorvelin.presentation.feature.tools.component.ToolsContent

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.header_section_key

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

@Composable
fun ToolsScreen(
    viewModel: ToolsViewModel = koinInject(),
    onOpenDrawer: () -> Unit = {},
) {
    // Every `state.value` read below makes this composable recompose when the view model publishes
    // a new UI state.
    val state = viewModel.uiState.collectAsState()
    val scrollState = state.value.scrollState

    // Drives the description dialog: non-null shows it for that service, and resetting to null
    // hides it.
    var selectedService: Tools.Service? by remember { mutableStateOf(null) }

    // True once the last visible item is within two positions of the end of the list
    val shouldLoadMore = remember {
        derivedStateOf {
            val totalItems = scrollState.layoutInfo.totalItemsCount
            // Defaults to 0 when nothing is visible; e.g. with 10 items and last visible index 8,
            // 8 + 2 >= 10 gives true.
            val lastVisibleIndex =
                scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0

            totalItems > 0 && lastVisibleIndex + 2 >= totalItems
        }
    }

    val headerKey = stringResource(Res.string.header_section_key)

    // `find` takes the first section whose title matches the header key; with no match the header
    // block is null.
    val headerBlock = remember(state.value.tools, headerKey) {
        state.value.tools.find { it.title == headerKey }
    }
    val subCategories = remember(state.value.tools, headerKey) {
        // Every section titled with the header key is excluded here, so a second such section
        // appears nowhere.
        state.value.tools.filter { it.title != headerKey }
    }

    // Keyed on the boolean and the list, so this runs again when a page arrives. The guards stop
    // duplicate requests while a load is running or after the end.
    LaunchedEffect(shouldLoadMore.value, state.value.tools) {
        if (shouldLoadMore.value &&
            !state.value.isLoading &&
            !state.value.isLoadingMore &&
            !state.value.endReached
        ) {
            viewModel.sendIntent(ToolsIntent.LoadMore)
        }
    }

    selectedService?.let { service ->
        ItemDescriptionDialog(
            title = service.title.orEmpty(),
            description = service.description.orEmpty(),
            onDismiss = { selectedService = null },
            onOpen = {
                viewModel.sendIntent(
                    ToolsIntent.OpenUrl(
                        id = selectedService?.id.orEmpty(),
                        url = selectedService?.link.orEmpty(),
                        title = selectedService?.title.orEmpty(),
                        openInWebview = selectedService?.isProtected == false
                    )
                )
                selectedService = null
            }
        )
    }

    ToolsContent(
        headerServices = headerBlock?.services?.filterNotNull().orEmpty(),
        contentSections = subCategories,
        uiState = state.value,
        onOpenDrawer = onOpenDrawer,
        onRefresh = { viewModel.sendIntent(ToolsIntent.Refresh) },
        onLoadMore = { viewModel.sendIntent(ToolsIntent.LoadMore) },
        onServiceClick = { item ->
            if (!item.description.isNullOrEmpty()) {
                // Services with a non-empty description go through the dialog first; the rest open
                // directly below.
                selectedService = item
            } else {
                viewModel.sendIntent(
                    ToolsIntent.OpenUrl(
                        id = item.id.orEmpty(),
                        url = item.link.orEmpty(),
                        title = item.title.orEmpty(),
                        openInWebview = item.isProtected == false
                    )
                )
            }
        },
        onAnnouncementIntent = { action -> viewModel.sendIntent(ToolsIntent.Announcement(action)) }
    )
}
