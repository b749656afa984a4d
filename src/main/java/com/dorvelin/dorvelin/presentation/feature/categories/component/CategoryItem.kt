/*
 * Renders one category as a full-width section: a header that opens the category, then either a
 * horizontally scrolling grid of service cards or a centered message when the category has no
 * services. The caller's index picks an alternating background and header orientation, and it
 * staggers the grid's scroll hint. The arrow callbacks and the grid share one LazyGridState. Each
 * arrow launches an animated scroll of a fixed step on that state, and the state's canScroll flags
 * decide what the arrow container is told.
 */
package com.dorvelin.dorvelin.presentation.feature.categories.component

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.categories.model.Category
import com.dorvelin.dorvelin.presentation.component.ItemsHeader
import com.dorvelin.dorvelin.presentation.component.ScrollArrowContainer
import com.dorvelin.dorvelin.presentation.component.SectionGridDefaults
import com.dorvelin.dorvelin.presentation.component.ServiceCard
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.component.peekScrollHint
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.category_no_service
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * Composable for one category section; index is the section's position in the caller's list, and
 * both callbacks are forwarded to the header and the service cards.
 */
@Composable
fun CategoryItem(
    modifier: Modifier = Modifier,
    category: Category,
    index: Int,
    onCategoryClick: (id: String, title: String) -> Unit,
    onServiceClick: (id: String) -> Unit
) {
    val scheme = LocalAppColorScheme.current
    // Odd positions are reversed: index 0 uses surface, index 1 uses the reversed background,
    // index 2 uses surface again. A negative odd index also counts as reversed, because -1 % 2 is
    // -1.
    val isReversed = index % 2 != 0
    val backgroundColor =
        if (isReversed) scheme.categoryItemBackgroundReversed else scheme.surface

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
    ) {
        Spacer(Modifier.height(4.dp))

        val categoryId = category.id
        val categoryTitle = category.title
        val categoryName = category.name
        // The lambda is only rebuilt when the id, title, name or callback changes, so the header
        // gets a stable reference across recompositions. A null id is sent as a single space, and
        // the title falls back to the name and then to an empty string.
        val handleCategoryClick = remember(categoryId, onCategoryClick, categoryTitle, categoryName) {
            {
                onCategoryClick(
                    category.id ?: " ",
                    category.title ?: category.name ?: ""
                )
            }
        }

        // The title uses the same title-then-name fallback. Icon URL and icon id both come from
        // the first image and are null when images are null or empty.
        ItemsHeader(
            modifier = Modifier.padding(horizontal = 16.dp),
            title = category.title ?: category.name.orEmpty(),
            icon = category.images?.firstOrNull()?.url,
            iconId = category.images?.firstOrNull()?.id,
            onMoreClick = handleCategoryClick,
            isReversed = isReversed
        )

        // Null services are treated like an empty list, so they lead to the no-service message
        // below.
        val services = (category.services ?: emptyList())
        if (services.isNotEmpty()) {
            val gridState = rememberLazyGridState()
            val scope = rememberCoroutineScope()
            val density = LocalDensity.current
            // Scroll step of 200dp in pixels. At density 2.0 it is 400px per arrow press.
            val cardWidthPx = with(density) { 200.dp.toPx() }
            // Row count depends on the number of services and also sizes the container height
            // below.
            val rowCount = SectionGridDefaults.rowCountFor(services.size)
            // These flags are read during composition, so a change in scroll position recomposes
            // the section and passes fresh values to the container.
            val canScrollBackward = gridState.canScrollBackward
            val canScrollForward = gridState.canScrollForward
            // The negative step scrolls toward the start of the grid.
            val onBackClick = remember(scope, gridState, cardWidthPx) {
                {
                    scope.launch {
                        gridState.animateScrollBy(
                            -cardWidthPx,
                        )
                    }
                    // scope.launch returns a Job, so the trailing Unit makes the lambda's type ()
                    // -> Unit.
                    Unit
                }
            }
            val onForwardClick = remember(scope, gridState, cardWidthPx) {
                {
                    scope.launch {
                        gridState.animateScrollBy(
                            cardWidthPx,
                        )
                    }
                    Unit
                }
            }

            // The height comes from rowCount. The hint delay is 0ms for even indexes and 200ms for
            // odd ones, for example 200ms at index 3.
            ScrollArrowContainer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(SectionGridDefaults.heightFor(rowCount))
                    .padding(vertical = SectionGridDefaults.VerticalPadding)
                    .peekScrollHint(
                        state = gridState,
                        // Odd rows start their hint a little later
                        startDelayMillis = (index % 2) * 200L
                    ),
                canScrollBackward = canScrollBackward,
                canScrollForward = canScrollForward,
                onScrollBackward = onBackClick,
                onScrollForward = onForwardClick,
            ) {
                // With a horizontal grid, items fill each column's rows top to bottom before
                // moving right, so 5 services in 2 rows take three columns.
                LazyHorizontalGrid(
                    rows = GridCells.Fixed(rowCount),
                    modifier = Modifier.fillMaxSize(),
                    state = gridState,
                    contentPadding = PaddingValues(
                        horizontal = 18.dp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(SectionGridDefaults.ItemSpacing),
                    verticalArrangement = Arrangement.spacedBy(SectionGridDefaults.ItemSpacing)
                ) {
                    // Services without an id fall back to a position-based key, so keys stay
                    // distinct across the list. All cards share one content type so their
                    // compositions can be reused.
                    items(
                        count = services.size,
                        key = { i -> services[i].id ?: "service_$i" },
                        contentType = { "service" }
                    ) { i ->
                        val service = services[i]
                        // The entrance animation is given the item's position. The card gets the
                        // service id and the click callback directly.
                        ServiceCard(
                            modifier = Modifier
                                .animateEntrance(i)
                                .width(100.dp),
                            image = service.images?.firstOrNull()?.url,
                            imageId = service.images?.firstOrNull()?.id,
                            title = service.title,
                            isSpecial = service.isSpecial,
                            isFree = service.isFree,
                            id = service.id,
                            onServiceClick = onServiceClick
                        )
                    }
                }
            }
        } else {
            // Shown only when services is null or empty, in place of the grid and arrows.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.category_no_service),
                    color = scheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}
