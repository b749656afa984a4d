/*
 * Shows search results in an overlay that starts topPadding below the top of the screen. A
 * full-screen backdrop calls onClose on any tap outside a fixed-height card. The card holds an
 * optional loading bar, an empty-state message and a three-column grid of service cards. Data
 * flows one way, from searchResult and searchInLoading into the composables. The only outward
 * calls are onClose and the onServiceClick handed to each ServiceCard.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.ServiceCard
import com.dorvelin.dorvelin.presentation.component.animateContentSizeIfEnabled
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.ptrn
import ixsalor.composeapp.generated.resources.search_no_result

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The backdrop's clickable is applied before its top padding, so taps in the padded strip above
 * the card also close the overlay.
 */
@Composable
fun SearchResultsOverlay(
    searchResult: ImmutableServiceList,
    searchInLoading: Boolean,
    onServiceClick: (String) -> Unit,
    onClose: () -> Unit,
    topPadding: Dp = 132.dp
) {
    // Remembered so the backdrop keeps one interaction source across recompositions; with
    // indication set to null the dismiss tap shows no ripple.
    val overlaySource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = overlaySource,
                indication = null,
                onClick = onClose
            )
            .padding(top = topPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // The card's own clickable has an empty handler so that taps inside the card are consumed
        // here and never reach the backdrop's onClose.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) { },
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = LocalAppColorScheme.current.bgSecondary
            ),
            elevation = CardDefaults.cardElevation(defaultElevation = 16.dp)
        ) {
            // A null services list becomes an empty one, so null and empty results both lead to
            // the empty state below.
            val services = searchResult.services.orEmpty()

            // The height is fixed at 300dp, so the grid scrolls within the card instead of growing
            // it.
            Column(
                modifier = Modifier.animateContentSizeIfEnabled()
                    .fillMaxWidth()
                    .height(300.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // Keeps a slot of at least 8dp above the results whether or not the loading bar is
                // showing.
                Column(
                    modifier = Modifier.defaultMinSize(minHeight = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    if (searchInLoading) {
                        SearchLoadingState()
                    }
                }

                // The empty state depends only on the list, so while loading with no results both
                // the progress bar and the message appear.
                if (services.isEmpty()) {
                    SearchEmptyState()
                }

                // Three fixed columns, so seven services lay out as rows of 3, 3 and 1, with 8dp
                // gaps and 8dp outer padding.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    contentPadding = PaddingValues(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The key is the service id, or "search_" plus the index when the id is null,
                    // so a null-id item at index 1 gets "search_1". Non-null ids must be unique,
                    // because Compose lazy grids reject duplicate keys. Each card uses only the
                    // first image and passes a null id as an empty string.
                    itemsIndexed(
                        items = services,
                        key = { index, service -> service.id ?: "search_$index" }
                    ) { _, service ->
                        ServiceCard(
                            image = service.images?.firstOrNull()?.url,
                            imageId = service.images?.firstOrNull()?.id,
                            title = service.title,
                            isSpecial = service.isSpecial,
                            isFree = service.isFree,
                            modifier = Modifier.height(168.dp),
                            onClick = { },
                            id = service.id.orEmpty(),
                            onServiceClick = onServiceClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * Loading state while searching
 */
@Composable
fun SearchLoadingState() {
    // No progress value is given, so the bar runs as indeterminate across the full width.
    LinearProgressIndicator(
        modifier = Modifier.fillMaxWidth(),
    )
}

/**
 * Empty state when no search results
 */
@Composable
fun SearchEmptyState() {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The icon is decorative, so it has no content description.
        Icon(
            painter = painterResource(Res.drawable.ptrn),
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = LocalAppColorScheme.current.onSurfaceVariant
        )

        // Uses the same onSurfaceVariant tint as the icon and sits 8dp below it.
        Text(
            text = stringResource(Res.string.search_no_result),
            style = MaterialTheme.typography.bodyLarge,
            color = LocalAppColorScheme.current.onSurfaceVariant,
            modifier = Modifier.padding(top = 8.dp)
        )
    }
}
