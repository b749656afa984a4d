/*
 * Turns taps into view changes. A double tap switches between the unzoomed scale of 1 and a fixed
 * 2.5x zoom, and a single tap shows or hides the controls. All three values live in MutableState
 * holders passed in by the caller, so the composable that reads them updates.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TapGestureHandler(
    private val scaleState: MutableState<Float>,
    private val offsetState: MutableState<Offset>,
    private val controlsVisibleState: MutableState<Boolean>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onDoubleTap = {
                if (scaleState.value > 1f) {
                    // Any scale above 1 counts as zoomed, so 1.3 also resets to 1. The offset is
                    // cleared with it so the unzoomed view is not left shifted.
                    scaleState.value = 1f
                    offsetState.value = Offset.Zero
                } else {
                    scaleState.value = 2.5f
                }
            },
            onTap = {
                controlsVisibleState.value = !controlsVisibleState.value
            }
        )
    }
}
