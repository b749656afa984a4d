/*
 * Shows a horizontal, scrollable strip of page thumbnails for a KPdfViewerState.
 * KPdfThumbnailStrip collects the load state and current page index as Compose state and derives
 * the page count, which is zero unless loading is Ready. It keeps the row scrolled to the current
 * page and emits one KPdfThumbnailItem per page. Each item renders its own bitmap asynchronously
 * through state.renderPage at its pixel size and shows a spinner, the image or an error message.
 * When a click callback is set, tapping an error re-renders that page.
 */
package com.velleto.kpdf_compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velleto.kpdf_core.api.KPdfLoadState
import com.velleto.kpdf_core.api.KPdfViewerState

/**
 * The default onPageClick navigates with state.goToPage; passing null turns off both page clicks
 * and the retry tap on failed thumbnails.
 */
@Composable
fun KPdfThumbnailStrip(
    state: KPdfViewerState,
    modifier: Modifier = Modifier,
    onPageClick: ((Int) -> Unit)? = state::goToPage,
    thumbnailWidth: Dp = 88.dp,
    thumbnailHeight: Dp = 124.dp,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
    itemSpacing: Dp = 12.dp,
    style: KPdfThumbnailStripStyle = KPdfThumbnailStripStyle.defaults()
) {
    val loadState by state.loadState.collectAsState()
    val currentPageIndex by state.currentPageIndex.collectAsState()
    // Any load state other than Ready yields a null page count, which orZero turns into 0, so the
    // strip shows the "No pages" placeholder.
    val pageCount = (loadState as? KPdfLoadState.Ready)?.pageCount.orZero()
    val listState = rememberLazyListState()

    // Re-runs whenever the page count or current page changes, so the selected thumbnail is
    // scrolled into view.
    LaunchedEffect(pageCount, currentPageIndex) {
        // Returning early for an empty document is required, because coerceIn(0, -1) has an empty
        // range and throws IllegalArgumentException.
        if (pageCount == 0) return@LaunchedEffect
        // Clamping keeps the target inside the list, e.g. currentPageIndex 12 with 10 pages
        // scrolls to item 9.
        listState.animateScrollToItem(currentPageIndex.coerceIn(minimumValue = 0, maximumValue = pageCount - 1))
    }

    Surface(
        modifier = modifier,
        shape = style.stripShape,
        color = style.stripContainerColor
    ) {
        if (pageCount == 0) {
            // With default sizes the placeholder is 124 + 32 = 156.dp tall.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(thumbnailHeight + 32.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "No pages",
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        } else {
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = contentPadding,
                horizontalArrangement = Arrangement.spacedBy(itemSpacing)
            ) {
                // Keying by page index ties each item's remembered render state to its page rather
                // than to its position in the list.
                items((0 until pageCount).toList(), key = { pageIndex -> pageIndex }) { pageIndex ->
                    KPdfThumbnailItem(
                        state = state,
                        pageIndex = pageIndex,
                        isSelected = pageIndex == currentPageIndex,
                        onPageClick = onPageClick,
                        thumbnailWidth = thumbnailWidth,
                        thumbnailHeight = thumbnailHeight,
                        style = style
                    )
                }
            }
        }
    }
}

/**
 * Draws one framed thumbnail with its 1-based page number below it; isSelected switches every
 * colour, elevation and border to the selected variants.
 */
@Composable
private fun KPdfThumbnailItem(
    state: KPdfViewerState,
    pageIndex: Int,
    isSelected: Boolean,
    onPageClick: ((Int) -> Unit)?,
    thumbnailWidth: Dp,
    thumbnailHeight: Dp,
    style: KPdfThumbnailStripStyle
) {
    val density = LocalDensity.current
    // Converts the dp size to whole pixels for rendering, never below 1, e.g. 88.dp at density 2.0
    // gives 176 px.
    val targetWidthPx = remember(density, thumbnailWidth) {
        with(density) { thumbnailWidth.roundToPx() }.coerceAtLeast(1)
    }
    val targetHeightPx = remember(density, thumbnailHeight) {
        with(density) { thumbnailHeight.roundToPx() }.coerceAtLeast(1)
    }
    // The retry counter resets to 0 when the page or the pixel size changes; bumping it is the
    // only way to re-render the same inputs.
    var retryToken by remember(pageIndex, targetWidthPx, targetHeightPx) { mutableStateOf(0) }

    // produceState cancels the running render and starts a new one whenever the viewer state,
    // page, pixel size or retry counter changes.
    val thumbnailState by produceState<ThumbnailRenderState>(
        ThumbnailRenderState.Loading,
        state,
        pageIndex,
        targetWidthPx,
        targetHeightPx,
        retryToken
    ) {
        // Resetting to Loading first makes a retry or resize show the spinner instead of the stale
        // image or error while the new render runs.
        value = ThumbnailRenderState.Loading
        // renderPage returns a Result, which fold maps to Ready or Error; the last argument is
        // passed as 1f.
        value = state.renderPage(
            pageIndex,
            targetWidthPx,
            targetHeightPx,
            1f
        ).fold(
            onSuccess = { ThumbnailRenderState.Ready(it) },
            onFailure = { error ->
                ThumbnailRenderState.Error(error.message ?: "Unable to render page")
            }
        )
    }

    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Surface(
            modifier = Modifier
                .width(thumbnailWidth)
                .height(thumbnailHeight)
                .then(
                    if (onPageClick != null) {
                        // The click handler is attached only when a callback exists, so a null
                        // callback leaves the thumbnail inert.
                        Modifier.clickable { onPageClick(pageIndex) }
                    } else {
                        Modifier
                    }
                ),
            shape = style.thumbnailShape,
            color = if (isSelected) style.selectedThumbnailContainerColor else style.thumbnailContainerColor,
            tonalElevation = if (isSelected) {
                style.selectedThumbnailElevation
            } else {
                style.thumbnailElevation
            },
            border = BorderStroke(
                width = if (isSelected) style.selectedBorderWidth else style.borderWidth,
                color = if (isSelected) style.selectedBorderColor else style.borderColor
            )
        ) {
            // Reading the delegated state into a local value lets the when branches smart-cast it
            // to Ready or Error.
            when (val renderState = thumbnailState) {
                ThumbnailRenderState.Loading -> {
                    Box(
                        modifier = Modifier.background(style.loadingContainerColor),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(22.dp),
                            strokeWidth = 2.dp
                        )
                    }
                }

                is ThumbnailRenderState.Ready -> {
                    KThumbnailImageView(
                        page = renderState.page,
                        contentDescription = "Thumbnail for page ${pageIndex + 1}",
                        modifier = Modifier.padding(style.thumbnailContentPadding)
                    )
                }

                is ThumbnailRenderState.Error -> {
                    Box(
                        modifier = Modifier
                            .background(style.errorContainerColor)
                            .then(
                                if (onPageClick != null) {
                                    // Incrementing the counter changes a produceState key, which
                                    // restarts the render for this page.
                                    Modifier.clickable { retryToken += 1 }
                                } else {
                                    Modifier
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            modifier = Modifier.padding(8.dp),
                            text = renderState.message,
                            style = MaterialTheme.typography.labelSmall,
                            color = style.errorContentColor,
                            textAlign = TextAlign.Center,
                            maxLines = 3
                        )
                    }
                }
            }
        }

        // The label is also 1-based, matching the content description.
        Text(
            text = (pageIndex + 1).toString(),
            style = MaterialTheme.typography.labelMedium,
            color = if (isSelected) {
                style.selectedPageNumberColor
            } else {
                style.pageNumberColor
            }
        )
    }
}

/**
 * Turns a missing page count into 0, so callers can compare against zero instead of null.
 */
private fun Int?.orZero(): Int {
    return this ?: 0
}
