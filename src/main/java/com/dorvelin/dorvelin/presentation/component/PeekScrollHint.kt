/*
 * Plays a one-shot scroll hint on scrollable content once the modified element has been visible
 * long enough. The visibility callback launches a coroutine that waits, checks the scroll state,
 * scrolls forward and then back by the amount actually consumed. The saved hasPeeked flag is
 * shared by every launch and keeps the hint one-shot.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.LocalAnimationsEnabled

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val PEEK_DURATION_MS = 600
private const val PEEK_HOLD_MS = 200L

// Minimum time (and fraction) of the target the user must actually see before the peek
// plays.
private const val MIN_VISIBLE_FRACTION = 0.5f
private const val MIN_VISIBLE_DURATION_MS = 600L

private val DefaultPeekDistance = 120.dp

/**
 * Plays a one-shot "peek": scrolls [peekDistance] ahead and back so the content
 * advertises it can scroll. Runs once at most, and only when the content can scroll
 * forward and has not been scrolled yet.
 *
 * Returns [this] unchanged when animations are disabled.
 */
@Composable
fun Modifier.peekScrollHint(
    state: ScrollableState,
    peekDistance: Dp = DefaultPeekDistance,
    startDelayMillis: Long = 0,
): Modifier {
    val animationsEnabled = LocalAnimationsEnabled.current
    // With animations off no visibility tracking is attached, so the peek can never play.
    if (!animationsEnabled) return this

    // Saved across recreation, so a restored screen does not replay the hint.
    var hasPeeked by rememberSaveable { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val peekPx = with(LocalDensity.current) { peekDistance.toPx() }

    val onVisibilityChanged =
        { visible: Boolean ->
            if (visible && !hasPeeked) {
                scope.launch {
                    delay(startDelayMillis)

                    // Checked again after the delay because a second visibility event may have
                    // launched another coroutine that already decided.
                    if (hasPeeked) return@launch

                    val canPeek =
                        when {
                            // Content already scrolled away from the start, or being scrolled now,
                            // counts as decided without a peek; content that cannot scroll at all
                            // returns without setting the flag, so a later visibility event can
                            // retry.
                            state.canScrollBackward ||
                                state.isScrollInProgress -> false

                            state.canScrollForward -> true
                            else -> return@launch
                        }
                    hasPeeked = true // the peek never plays again once decided
                    if (!canPeek) return@launch

                    // Holds the pixels actually scrolled; with 300 px requested and only 90 px
                    // left, the return leg is -90 px and lands back at the start.
                    val consumedPx =
                        state.animateScrollBy(
                            value = peekPx,
                            animationSpec =
                                tween(
                                    durationMillis = PEEK_DURATION_MS,
                                    easing = FastOutSlowInEasing,
                                ),
                        )
                    delay(PEEK_HOLD_MS)
                    // The return leg is skipped if another scroll started during the hold.
                    if (state.isScrollInProgress) return@launch
                    state.animateScrollBy(
                        value = -consumedPx,
                        animationSpec =
                            tween(
                                durationMillis = PEEK_DURATION_MS,
                                easing = FastOutSlowInEasing,
                            ),
                    )
                }
            }
        }

    // The callback fires only after at least half the element stays visible for 600 ms, so brief
    // passes during fast scrolling do not trigger the peek.
    return this.onVisibilityChanged(
        minDurationMs = MIN_VISIBLE_DURATION_MS,
        minFractionVisible = MIN_VISIBLE_FRACTION,
        callback = onVisibilityChanged,
    )
}
