/*
 * Renders one entertainment category as a header followed by a horizontally scrolling grid. The
 * grid's row count and height come from SectionGridDefaults, based on the number of items. One
 * grid state is shared by the scroll arrows and the peek hint; the arrows animate it by 200 dp per
 * tap through a remembered coroutine scope. animationOrder staggers the entrance of the header and
 * the grid, while each item's own entrance uses its index.
 */
package com.dorvelin.dorvelin.presentation.feature.entertainments.component

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.presentation.component.ItemsHeader
import com.dorvelin.dorvelin.presentation.component.ScrollArrowContainer
import com.dorvelin.dorvelin.presentation.component.SectionGridDefaults
import com.dorvelin.dorvelin.presentation.component.animateContentSizeIfEnabled
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.component.peekScrollHint
import kotlinx.coroutines.launch

/**
 * One entertainment category: its header, then its items in a horizontally scrolling grid, laid
 * out like a tools section. A category without items renders nothing.
 */
@Composable
fun EntertainmentSection(
    category: EntertainmentCategory,
    animationOrder: Int,
    onItemClick: (EntertainmentCategory.Entertainment) -> Unit,
) {
    // A null list ends composition here, so neither the header nor the grid appears.
    val entertainments = category.entertainments ?: return
    // Null entries are dropped, and the filter reruns only when the list instance changes, so the
    // indices used by the grid stay stable across recompositions.
    val items = remember(entertainments) { entertainments.filterNotNull() }
    // Also returns when every entry was null; for example, a list of [null, null] filters to empty
    // and draws nothing.
    if (items.isEmpty()) return

    // The header gets an empty onMoreClick lambda, so tapping its more action does nothing here.
    ItemsHeader(
        Modifier
            .animateEntrance(animationOrder)
            .animateContentSizeIfEnabled()
            .padding(horizontal = 8.dp),
        category.title.orEmpty(),
        false,
        category.image?.url,
        category.image?.id,
        onMoreClick = {}
    )

    val gridState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()
    // animateScrollBy takes pixels, so the 200 dp step is converted with the current density; for
    // example, at density 2.0 it becomes 400 px.
    val scrollAmountPx = with(LocalDensity.current) { 200.dp.toPx() }
    // The same row count drives both the container height and GridCells.Fixed below, so the box
    // height and the number of grid rows stay consistent.
    val rows = SectionGridDefaults.rowCountFor(items.size)

    // The arrows read canScrollBackward and canScrollForward from the shared grid state, so they
    // follow the current scroll position. The hint delay is 0 ms for an even animationOrder and
    // 200 ms for an odd one; for example, order 3 gives 200 ms.
    ScrollArrowContainer(
        modifier = Modifier
            .fillMaxWidth()
            .height(SectionGridDefaults.heightFor(rows))
            .padding(vertical = SectionGridDefaults.VerticalPadding)
            .peekScrollHint(state = gridState, startDelayMillis = (animationOrder % 2) * 200L),
        canScrollBackward = gridState.canScrollBackward,
        canScrollForward = gridState.canScrollForward,
        onScrollBackward = { coroutineScope.launch { gridState.animateScrollBy(-scrollAmountPx) } },
        onScrollForward = { coroutineScope.launch { gridState.animateScrollBy(scrollAmountPx) } }
    ) {
        LazyHorizontalGrid(
            rows = GridCells.Fixed(rows),
            modifier = Modifier
                .fillMaxSize()
                .animateEntrance(animationOrder),
            state = gridState,
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(SectionGridDefaults.ItemSpacing),
            verticalArrangement = Arrangement.spacedBy(SectionGridDefaults.ItemSpacing)
        ) {
            // An item without an id is keyed by its index, so the third item becomes
            // entertainment_item_2. Lazy grid keys must be unique within the grid.
            items(
                count = items.size,
                key = { index -> items[index].id ?: "entertainment_item_$index" },
                contentType = { "entertainment" }
            ) { index ->
                EntertainmentItem(
                    modifier = Modifier.animateEntrance(index),
                    item = items[index],
                    onClick = onItemClick
                )
            }
        }
    }
}
