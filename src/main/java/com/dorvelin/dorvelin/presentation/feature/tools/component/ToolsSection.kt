package com.dorvelin.dorvelin.presentation.feature.tools.component

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.presentation.component.animateContentSizeIfEnabled
import com.dorvelin.dorvelin.presentation.component.animateEntrance
import com.dorvelin.dorvelin.presentation.component.ItemsHeader
import com.dorvelin.dorvelin.presentation.component.peekScrollHint
import com.dorvelin.dorvelin.presentation.component.ScrollArrowContainer
import com.dorvelin.dorvelin.presentation.component.SectionGridDefaults
import kotlinx.coroutines.launch

@Composable
fun ToolsSection(
    section: Tools,
    index: Int,
    onServiceClick: (Tools.Service) -> Unit
) {
    // A null or empty services list renders nothing, including the header.
    val services = section.services ?: return
    if (services.isEmpty()) return

    // Nulls are dropped once per distinct services list; the row count, keys and items below all
    // index into this filtered list.
    val scrollableServices = remember(services) { services.filterNotNull() }

    ItemsHeader(
        Modifier
            .animateEntrance(index)
            .animateContentSizeIfEnabled()
            .padding(horizontal = 8.dp),
        section.title.orEmpty(),
        false,
        section.image?.url,
        section.image?.id,
        onClick = {}
    )

    val gridState = rememberLazyGridState()
    // Arrow scrolls run in this composition-bound scope and are cancelled when the section leaves
    // composition.
    val coroutineScope = rememberCoroutineScope()
    // Distance scrolled by one arrow click
    val scrollAmountPx = with(LocalDensity.current) { 200.dp.toPx() }

    // Rows follow the filtered count, so the fixed grid height matches the rows actually laid out.
    val rows = SectionGridDefaults.rowCountFor(scrollableServices.size)
    // Peek delay alternates by section index: even sections wait 0 ms, odd ones 200 ms (index 3
    // gives 200 ms).
    val gridModifier = Modifier
        .fillMaxWidth()
        .height(SectionGridDefaults.heightFor(rows))
        .padding(vertical = SectionGridDefaults.VerticalPadding)
        .peekScrollHint(
            state = gridState,
            delayMillis = (index % 2) * 200L
        )

    ScrollArrowContainer(
        modifier = gridModifier,
        canScrollBackward = gridState.canScrollBackward,
        canScrollForward = gridState.canScrollForward,
        onScrollBackward = {
            coroutineScope.launch {
                // A negative distance scrolls toward the start.
                gridState.animateScrollBy(-scrollAmountPx)
            }
        },
        onScrollForward = {
            coroutineScope.launch {
                gridState.animateScrollBy(scrollAmountPx)
            }
        }
    ) {
        LazyHorizontalGrid(
            rows = GridCells.Fixed(rows),
            modifier = Modifier
                .fillMaxSize()
                .animateEntrance(index),
            state = gridState,
            contentPadding = PaddingValues(horizontal = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(SectionGridDefaults.ItemSpacing),
            verticalArrangement = Arrangement.spacedBy(SectionGridDefaults.ItemSpacing)
        ) {
            // Items without an id fall back to a position-based key, so they keep their identity
            // only while their position is unchanged. Keys must be unique within the grid.
            items(
                count = scrollableServices.size,
                key = { itemIndex -> scrollableServices[itemIndex].id ?: "tool_item_$itemIndex" },
                contentType = { "tool" }
            ) { itemIndex ->
                ToolsItem(
                    modifier = Modifier.animateEntrance(itemIndex),
                    service = scrollableServices[itemIndex],
                    onServiceClick = onServiceClick
                )
            }
        }
    }
}
