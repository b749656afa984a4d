/*
 * Hides the overlaid bottom bar while content is scrolled down and shows it again on an upward
 * scroll or 500 ms after downward scrolling stops. A nested-scroll listener on the enclosing box
 * only watches the vertical delta and consumes nothing, so the content scrolls normally. The bar
 * slides by its own height over 300 ms.
 */
package com.dorvelin.dorvelin.presentation.component.scaffold

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun CollapsableScaffold(
    modifier: Modifier = Modifier,
    bottomBar: @Composable () -> Unit,
    content: @Composable (PaddingValues) -> Unit
) {
    // Written by the scroll listener and read by AnimatedVisibility, so each change re-runs the
    // bar's animation.
    var isBottomBarVisible by remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()

    val nestedScrollConnection = remember {
        object : NestedScrollConnection {
            /**
             * Pending re-show timer; at most one is active because each new launch cancels the
             * previous one.
             */
            var job: Job? = null

            override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                val delta = available.y
                // Deltas within ±5 px change nothing, so a delta of -3 leaves the bar as it is.
                if (delta < -5f) { // Scrolling down
                    isBottomBarVisible = false
                    job?.cancel()
                    // Restarted on every downward event, so the bar returns 500 ms after the last
                    // one, not the first.
                    job = scope.launch {
                        delay(500) // Wait for 500ms of no scrolling
                        isBottomBarVisible = true
                    }
                } else if (delta > 5f) { // Scrolling up
                    isBottomBarVisible = true
                    job?.cancel()
                }
                // Consumes no scroll, so the child still receives the full delta.
                return Offset.Zero
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection),
        contentAlignment = Alignment.TopStart
    ) {
        // Zero bottom padding lets the content extend under the overlaid bar.
        content(PaddingValues(bottom = 0.dp))

        AnimatedVisibility(
            visible = isBottomBarVisible,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically(tween(300)) { it },
            exit = slideOutVertically(tween(300)) { it }
        ) {
            bottomBar()
        }
    }
}
