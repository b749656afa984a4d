/*
 * Shows one rendered page that zooms and pans with the viewer. The zoom factor is shared through
 * KPdfViewerState.currentZoom, while the pan offset and viewport size are local to each page view.
 * Pinch gestures go through kPlatformImageViewUpdateScale, which clamps the zoom to the config's
 * range and keeps the offset within the bounds the zoomed page allows, then writes the zoom back
 * to the state. The page and its highlight overlay sit in one graphics layer, so scaling and
 * translation move both together. The Vertical-prefixed functions forward to the same logic with
 * no pan.
 */
package com.velleto.kpdf_compose

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.IntSize
import com.velleto.kpdf_core.api.KPdfPageBitmap
import com.velleto.kpdf_core.api.KPdfSearchRect
import com.velleto.kpdf_core.api.KPdfViewerConfig
import com.velleto.kpdf_core.api.KPdfViewerState
import kotlin.math.abs
import kotlin.math.min

/**
 * A rendered page that zooms with the viewer state: pinch and double tap zoom, and a zoomed page
 * pans. At the smallest zoom one-finger drags are left to the parent (the page pager).
 * [highlights] are drawn over the page, [activeHighlights] in a stronger colour.
 */
@Composable
internal fun KPlatformImageView(
    page: KPdfPageBitmap,
    state: KPdfViewerState,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    highlights: List<KPdfSearchRect> = emptyList(),
    activeHighlights: List<KPdfSearchRect> = emptyList(),
) {
    // The config supplies minZoom and maxZoom, which bound every scale change made here.
    val config = state.config
    // Zoom is read from the shared state, so zooming from the toolbar and pinching here change the
    // same value.
    val scale = state.currentZoom.collectAsState()
    // The pan offset in pixels belongs to this page view alone. It is remembered without a key, so
    // it lives as long as this composable instance.
    val offset = remember { mutableStateOf(Offset.Zero) }
    // Starts at zero until the first layout reports a size, so pan bounds are zero and the offset
    // stays at zero until then.
    val viewportSize = remember { mutableStateOf(IntSize.Zero) }
    // The bitmap is converted once for each page and not on every zoom-driven recomposition.
    val bitmap = remember(page) { page.image.asImageBitmap() }
    // The target is the current zoom times the gesture's change: at zoom 2 a pinch with zoomChange
    // 1.1 asks for 2.2. The rotation argument is ignored.
    val transformState = rememberTransformableState { zoomChange, panChange, _ ->
        kPlatformImageViewUpdateScale(
            config = config,
            state = state,
            offset = offset,
            scale = scale,
            viewportSize = viewportSize,
            targetScale = kPlatformImageViewScale(scale) * zoomChange,
            pan = panChange,
        )
    }
    // The handler is rebuilt only when the config or the viewer state changes; scale, offset and
    // viewport are state holders, so it sees their current values.
    val handler = remember(config, state) {
        KPlatformImageViewGestureHandler(config, scale, state, offset, viewportSize)
    }

    // clipToBounds keeps the enlarged page inside this box. onSizeChanged records the viewport
    // that limits panning. canPan is true only above minZoom, so at the smallest zoom this view
    // takes no one-finger drags.
    Box(
        modifier = modifier
            .clipToBounds()
            .onSizeChanged { viewportSize.value = it }
            .pointerInput(config, state, handler)
            .transformable(
                state = transformState,
                canPan = { kPlatformImageViewScale(scale) > config.minZoom },
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The inner box fills the viewport, so scaling is about its centre, which matches the
        // symmetric pan bounds computed in kPlatformImageViewUpdateScale.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    // Zoom and pan are applied in the draw layer only. The bitmap keeps its
                    // rendered resolution and is stretched, not re-rendered.
                    scaleX = scale.value
                    scaleY = scale.value
                    translationX = offset.value.x
                    translationY = offset.value.y
                },
        ) {
            // Fit draws the whole page centred in the viewport, which the highlight overlay
            // reproduces.
            Image(
                bitmap = bitmap,
                contentDescription = contentDescription,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
            // Without any highlight, no Canvas is composed at all.
            if (highlights.isNotEmpty() || activeHighlights.isNotEmpty()) {
                Canvas(modifier = Modifier.fillMaxSize()) {
                    // The same fit as ContentScale.Fit, so the boxes land on the drawn page.
                    val fit = min(size.width / page.width, size.height / page.height)
                    // Example: a 600 x 800 page in a 1200 x 1200 canvas gives fit = min(2, 1.5) =
                    // 1.5, a drawn page 900 x 1200, left 150 and top 0.
                    val width = page.width * fit
                    val height = page.height * fit
                    // The drawn page is centred, so the spare space is split evenly between the
                    // two sides.
                    val left = (size.width - width) / 2f
                    val top = (size.height - height) / 2f
                    // Rect edges are fractions of the page size: with the numbers above, rect.left
                    // 0.1 lands at 150 + 0.1 x 900 = 240 px.
                    fun draw(rects: List<KPdfSearchRect>, color: Color) = rects.forEach { rect ->
                        drawRect(
                            color = color,
                            topLeft = Offset(left + rect.left * width, top + rect.top * height),
                            size = Size((rect.right - rect.left) * width, (rect.bottom - rect.top) * height),
                        )
                    }
                    // Every other match on this page is drawn first.
                    draw(highlights, HighlightColor)
                    // The active match is drawn last, so it sits on top of any overlapping
                    // ordinary highlight.
                    draw(activeHighlights, ActiveHighlightColor)
                }
            }
        }
    }
}

/**
 * Fill colours for ordinary and active search matches; the overlay draws them over the page image.
 */
private val HighlightColor = Color(0x55FFD54F)
private val ActiveHighlightColor = Color(0x88FF9800)

/**
 * Reads the shared zoom at call time, so gesture callbacks always get the current value instead of
 * one captured earlier.
 */
internal fun kPlatformImageViewScale(scale: State<Float>): Float = scale.value

/**
 * The offset is cleared before the zoom returns to minZoom, so the page ends up centred at its
 * smallest size.
 */
internal fun kPlatformImageViewResetZoom(state: KPdfViewerState, offset: MutableState<Offset>) {
    offset.value = Offset.Zero
    state.setZoom(state.config.minZoom)
}

/**
 * Sets the zoom to [targetScale] (kept within the config's range) about the page centre, moves
 * the page by [pan], and keeps the page covering the viewport.
 */
internal fun kPlatformImageViewUpdateScale(
    config: KPdfViewerConfig,
    state: KPdfViewerState,
    offset: MutableState<Offset>,
    scale: State<Float>,
    viewportSize: MutableState<IntSize>,
    targetScale: Float,
    pan: Offset = Offset.Zero,
) {
    // The target is clamped first, so both the offset scaling and the pan bounds use the zoom that
    // will really apply.
    val newScale = targetScale.coerceIn(config.minZoom, config.maxZoom)
    val oldScale = kPlatformImageViewScale(scale)
    // The offset grows with the zoom ratio, so the same page point stays under the viewport
    // centre. From zoom 2 with offset (100, 0) to zoom 3 it becomes (150, 0). A zero old zoom
    // would divide by zero, so the offset restarts at zero instead.
    val scaled = if (oldScale > 0f) offset.value * (newScale / oldScale) else Offset.Zero
    // Half the extra width the zoomed page gains: a 1000 px wide viewport at zoom 3 allows 1000 x
    // 2 / 2 = 1000 px each way. At zoom 1 the bound is 0, which pins the page. abs keeps the bound
    // non-negative if minZoom is below 1, so coerceIn always gets a valid range.
    val maxX = abs(viewportSize.value.width * (newScale - 1f) / 2f)
    val maxY = abs(viewportSize.value.height * (newScale - 1f) / 2f)
    // The pan is added after rescaling, and then both axes are clamped, so a drag cannot move the
    // page past its edge.
    offset.value = Offset(
        (scaled.x + pan.x).coerceIn(-maxX, maxX),
        (scaled.y + pan.y).coerceIn(-maxY, maxY),
    )
    // The zoom is published to the state last, after the offset for it is set, and the graphics
    // layer reads both.
    state.setZoom(newScale)
}

/**
 * Forwards to kPlatformImageViewScale with the same result.
 */
internal fun kVerticalPlatformImageViewScale(scale: State<Float>): Float = kPlatformImageViewScale(scale)

/**
 * Forwards to kPlatformImageViewResetZoom unchanged.
 */
internal fun kVerticalPlatformImageViewResetZoom(state: KPdfViewerState, offset: MutableState<Offset>) =
    kPlatformImageViewResetZoom(state, offset)

/**
 * Forwards to kPlatformImageViewUpdateScale without a pan argument, so the default zero pan
 * applies and only the rescaled, clamped offset changes.
 */
internal fun kVerticalPlatformImageViewUpdateScale(
    config: KPdfViewerConfig,
    state: KPdfViewerState,
    offset: MutableState<Offset>,
    scale: State<Float>,
    viewportSize: MutableState<IntSize>,
    targetScale: Float,
) = kPlatformImageViewUpdateScale(config, state, offset, scale, viewportSize, targetScale)
