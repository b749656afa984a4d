/*
 * Toggles the zoom of a page image on double tap. It listens only for double taps, and no other
 * tap callback is set. The current scale is compared with config.minZoom. That picks either a
 * reset of state and offset, or a zoom to config.doubleTapZoom that also uses the viewport size.
 */
package com.velleto.kpdf_compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.IntSize
import com.velleto.kpdf_core.api.KPdfViewerConfig
import com.velleto.kpdf_core.api.KPdfViewerState

/**
 * The constructor takes state holders rather than plain values, so the tap callback can read the
 * current values each time it fires.
 */
internal class KPlatformImageViewGestureHandler(
    private val config: KPdfViewerConfig,
    private val scale: State<Float>,
    private val state: KPdfViewerState,
    private val offset: MutableState<Offset>,
    private val viewportSize: MutableState<IntSize>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            // Double tap resets a zoomed page, otherwise zooms in to the configured level.
            onDoubleTap = {
                if (kPlatformImageViewScale(scale) > config.minZoom) {
                    // This branch runs only when the scale is strictly above minZoom. At exactly
                    // minZoom the tap zooms in instead.
                    kPlatformImageViewResetZoom(state, offset)
                } else {
                    // This branch runs at or below minZoom. For example, with minZoom 1.0 and
                    // scale 1.0 the page zooms to doubleTapZoom.
                    kPlatformImageViewUpdateScale(
                        config = config,
                        state = state,
                        offset = offset,
                        scale = scale,
                        viewportSize = viewportSize,
                        targetScale = config.doubleTapZoom,
                    )
                }
            },
        )
    }
}
