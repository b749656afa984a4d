/*
 * Applies pinch and drag gestures to a shared scale and offset. Each event multiplies the scale by
 * the zoom factor and keeps it between 1 and 5. The pan only moves the offset while zoomed in, and
 * at scale 1 the offset snaps back to zero.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class TransformGestureHandler(
    private val scaleState: MutableState<Float>,
    private val offsetState: MutableState<Offset>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTransformGestures { _, pan, zoom, _ ->
            scaleState.value = (scaleState.value * zoom).coerceIn(1f, 5f)
            // This check runs after clamping, so a pinch that ends at 1 recentres in the same
            // event.
            if (scaleState.value > 1) {
                offsetState.value += pan
            } else {
                offsetState.value = Offset.Zero
            }
        }
    }
}
