/*
 * Renders a snapping wheel selector whose centered row is the selection. Spacers above and below
 * the rows let the first and last entries reach the center. The centered entry is derived from
 * live layout and reported through onItemSelected. Taps, the initial value and external changes to
 * selectedItem all scroll through wheelTargetFor. Each row's scale, fade and tilt follow its
 * distance from the center.
 */
package com.dorvelin.dorvelin.presentation.component.wheel_date_picker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.LocalAnimationsEnabled
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlin.math.abs

/**
 * Default row height; the centering math in wheelTargetFor relies on every row being exactly
 * itemHeight tall.
 */
val WheelItemHeight = 48.dp

/**
 * The caller holds selectedItem. Passing back the value from onItemSelected causes no extra
 * scroll, because that item is already centered.
 */
@Suppress("LongMethod")
@Composable
fun <T> WheelPicker(
    items: List<T>,
    selectedItem: T,
    visibleItemCount: Int = 5,
    itemHeight: Dp = WheelItemHeight,
    modifier: Modifier = Modifier,
    onItemSelected: (T) -> Unit,
    itemContent: @Composable (T, Boolean) -> Unit
) {
    val density = LocalDensity.current
    val hapticFeedback = LocalHapticFeedback.current
    val coroutineScope = rememberCoroutineScope()
    val animationsEnabled = LocalAnimationsEnabled.current

    val viewportHeight = itemHeight * visibleItemCount

    // Spacer height that lets edge rows reach the center: 5 rows of 48dp give a 240dp viewport and
    // spacers of (240 - 48) / 2 = 96dp.
    @Suppress("MagicNumber")
    val verticalPadding = remember(viewportHeight, itemHeight) {
        (viewportHeight - itemHeight) / 2
    }

    // A selectedItem missing from items yields -1, coerced to the first item.
    val initialIndex = remember(items) { items.indexOf(selectedItem).coerceAtLeast(0) }
    val listState = rememberLazyListState()
    val flingBehavior = rememberSnapFlingBehavior(listState)

    // Picks the visible row whose midpoint is nearest the viewport center. If a spacer is nearest,
    // or nothing is visible, it clamps to the first or last item.
    val centerIndex by remember(items) {
        derivedStateOf {
            val layoutInfo = listState.layoutInfo
            val center = layoutInfo.viewportSize.height / 2
            val item = layoutInfo.visibleItemsInfo
                .minByOrNull { abs((it.offset + it.size / 2) - center) }
            // List index 0 and items.size + 1 are the top and bottom spacers
            when (item?.index ?: 0) {
                0 -> 0
                items.size + 1 -> items.size - 1
                else -> item!!.index - 1
            }
        }
    }

    // Only scrolls the tapped row to the center; the centerIndex collector reports the selection
    // once it arrives.
    val onItemClick: (Int) -> Unit = remember(items, animationsEnabled) {
        { index ->
            hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
            coroutineScope.launch {
                val (targetIndex, targetOffset) = wheelTargetFor(density, itemHeight, verticalPadding, index)
                if (animationsEnabled) {
                    listState.animateScrollToItem(targetIndex, targetOffset)
                } else {
                    listState.scrollToItem(targetIndex, targetOffset)
                }
            }
        }
    }

    // Places the list without animation before any input, and again whenever a change to items
    // moves the selected index.
    LaunchedEffect(initialIndex) {
        scrollToPosition(listState, density, itemHeight, verticalPadding, initialIndex)
    }

    LaunchedEffect(listState, items) {
        // drop(1) skips the value current when collection starts, so only later changes of the
        // centered row are reported.
        snapshotFlow { centerIndex }
            .distinctUntilChanged()
            .drop(1)
            .collect { index ->
                val safeIndex = index.coerceIn(items.indices)
                // Ticks only while the list reports a scroll in progress, once per row crossing
                // the center.
                if (listState.isScrollInProgress) {
                    hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                }
                onItemSelected(items[safeIndex])
            }
    }

    // Follows outside changes to selectedItem. Values missing from items are ignored, and no jump
    // happens during a running scroll, so it does not fight a drag or fling.
    LaunchedEffect(selectedItem) {
        val targetIndex = items.indexOf(selectedItem)
        if (targetIndex >= 0) {
            val current = centerIndex
            if (targetIndex != current && !listState.isScrollInProgress) {
                scrollToPosition(listState, density, itemHeight, verticalPadding, targetIndex)
            }
        }
    }

    Box(
        modifier = modifier
            .height(viewportHeight),
        contentAlignment = Alignment.Center
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(viewportHeight),
            state = listState,
            horizontalAlignment = Alignment.CenterHorizontally,
            flingBehavior = flingBehavior
        ) {
            item(key = "SpacerTop") {
                Box(Modifier.height(verticalPadding).fillMaxWidth())
            }
            // Keys are positions, so row state follows the index rather than the item.
            items(items.size, key = { it }) { index ->
                val item = items[index]
                val pxHeight = with(density) { itemHeight.toPx() }
                val isSelected = index == centerIndex
                val interactionSource = remember { MutableInteractionSource() }

                Box(
                    modifier = Modifier
                        .height(itemHeight)
                        .fillMaxWidth()
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            onItemClick(index)
                        }
                        .semantics {
                            // Exposes rows as radio options, selected when centered, so
                            // accessibility services can announce the value.
                            role = Role.RadioButton
                            selected = isSelected
                        }
                        .graphicsLayer {
                            // Reading layoutInfo inside the layer block lets scrolling update the
                            // transform without recomposing the row.
                            val layoutInfo = listState.layoutInfo
                            // List indices are shifted by one because of the top spacer
                            val itemInfo = layoutInfo.visibleItemsInfo
                                .firstOrNull { it.index == index + 1 }
                                ?: return@graphicsLayer

                            val center = layoutInfo.viewportSize.height / 2f
                            val itemCenter = itemInfo.offset + itemInfo.size / 2f
                            val distance = abs(center - itemCenter)
                            // Distance in rows, capped at 2. At 0: scale 1.2, alpha 1, tilt 0°. At
                            // 1: scale 1.0, alpha 0.4, tilt 10°. At 2: scale 0.8 and tilt 20°;
                            // alpha would be -0.2 and is floored at 0.2.
                            val fraction = (distance / pxHeight).coerceIn(0f, 2f)

                            @Suppress("MagicNumber")
                            scaleX = 1.2f - (fraction * 0.2f)
                            @Suppress("MagicNumber")
                            scaleY = 1.2f - (fraction * 0.2f)
                            @Suppress("MagicNumber")
                            alpha = (1f - (fraction * 0.6f)).coerceAtLeast(0.2f)

                            @Suppress("MagicNumber")
                            cameraDistance = 12f * this.density
                            @Suppress("MagicNumber")
                            rotationX = fraction * 10f
                        },
                    contentAlignment = Alignment.Center
                ) {
                    itemContent(item, isSelected)
                }
            }
            item(key = "SpacerBottom") {
                Box(Modifier.height(verticalPadding).fillMaxWidth())
            }
        }
    }
}

/**
 * Returns the list index and pixel offset that center item i; the viewport top then sits i *
 * itemHeight below the content top. At 1px per dp, height 48 and padding 96: i = 1 gives 48 < 96,
 * so (0, 48) inside the top spacer. i = 3 gives 144 - 96 = 48, so (48/48 + 1, 0) = (2, 0), which
 * puts item 3's top at 96.
 */
private fun wheelTargetFor(density: Density, itemHeight: Dp, verticalPadding: Dp, index: Int): Pair<Int, Int> {
    val itemHeightPx = with(density) { itemHeight.toPx() }
    val paddingPx = with(density) { verticalPadding.toPx() }
    val totalOffset = index * itemHeightPx
    return if (totalOffset < paddingPx) {
        0 to totalOffset.toInt()
    } else {
        val adjusted = totalOffset - paddingPx
        (adjusted / itemHeightPx).toInt() + 1 to (adjusted % itemHeightPx).toInt()
    }
}

/**
 * Unanimated jump, used for the initial position and for outside selection changes.
 */
private suspend fun scrollToPosition(
    state: LazyListState,
    density: Density,
    itemHeight: Dp,
    verticalPadding: Dp,
    index: Int
) {
    val (targetIndex, targetOffset) = wheelTargetFor(density, itemHeight, verticalPadding, index)
    state.scrollToItem(targetIndex, targetOffset)
}
