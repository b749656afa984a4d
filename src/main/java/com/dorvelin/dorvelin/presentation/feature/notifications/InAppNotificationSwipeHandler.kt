/*
 * Turns horizontal drags on a notification card into offset changes, then on release either flies
 * the card off screen and dismisses it or springs it back to zero. Each drag step snaps offsetX
 * and records the pointer in velocityTracker, and on drag end the velocity and offset choose the
 * outcome. offsetX, cardWidthPx and isFlyingOut are state shared with the caller, and every
 * animation runs in launchScope.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.util.VelocityTracker

import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.sign

internal class InAppNotificationSwipeHandler(
    private val velocityTracker: VelocityTracker,
    private val offsetX: Animatable<Float, AnimationVector1D>,
    private val launchScope: CoroutineScope,
    private val cardWidthPx: MutableFloatState,
    private val isFlyingOut: MutableState<Boolean>,
    private val onDismiss: (LocalNotification) -> Unit,
    private val notification: LocalNotification,
    private val settleSpec: SpringSpec<Float>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectHorizontalDragGestures(
        onDragStart = {
            velocityTracker.resetTracking()
        },
        onDragEnd = {
            val v = velocityTracker.calculateVelocity().x
            velocityTracker.resetTracking()
            val x = offsetX.value
            val w = cardWidthPx.value
            // Dismiss when dragged far enough or flung fast in the drag direction; otherwise spring back.
            val pastHalf = w > 0f && abs(x) > w * 0.32f
            val flingSignMatches = v.sign == x.sign || x == 0f
            val fastFlick = abs(v) > 450f && flingSignMatches
            val dir = when {
                // The offset's sign wins over the velocity's: x = -400 and v = +800 give dir = -1,
                // so the card leaves to the left. Only x = 0 with v = 0 leaves dir at 0, which
                // always springs back.
                x.sign != 0f -> x.sign
                v.sign != 0f -> v.sign
                else -> 0f
            }
            if ((pastHalf || fastFlick) && dir != 0f) {
                // Example: w = 1000 gives a 320 px threshold, so x = -400 flies to target -1250.
                // Setting the flag first makes later drag events ignored, and nothing here resets
                // it.
                isFlyingOut.value = true
                // Animate past the card edge so it leaves the screen fully.
                val target = dir * cardWidthPx.value * 1.25f
                launchScope.launch {
                    flyOutAndDismiss(offsetX, target, v, onDismiss, notification)
                }
            } else {
                launchScope.launch {
                    settleBackToStart(offsetX, settleSpec)
                }
            }
        },
        onDragCancel = {
            velocityTracker.resetTracking()
            launchScope.launch {
                settleBackAfterCancel(offsetX, settleSpec)
            }
        },
        onHorizontalDrag = { change, dragAmount ->
            if (!isFlyingOut.value) {
                // calculateVelocity reports pixels per second from these samples, so the 450
                // cutoff is in px/s.
                velocityTracker.addPosition(change.uptimeMillis, change.position)
                change.consume()
                // Each drag event launches its own snap, which also stops a settle spring left
                // running from an earlier gesture.
                launchScope.launch {
                    dragOffsetBy(offsetX, dragAmount)
                }
            }
        },
        )
    }
}
