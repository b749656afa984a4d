/*
 * Lays out the PDF viewer as a column: an optional toolbar, a weighted area that takes the
 * remaining height, and the thumbnail strip when it is toggled on. The middle area follows the
 * document load state. Once there are pages, it hands over to a horizontal pager whose pages each
 * measure themselves, ask the viewer state for a render at that size and show the bitmap with
 * search highlights. Current page, zoom and search results come from flows on KPdfViewerState. The
 * pager and the state are kept in step in both directions, so a page change from any source ends
 * on the same page.
 */
package com.velleto.kpdf_compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velleto.kpdf_core.api.KPdfLoadState
import com.velleto.kpdf_core.api.KPdfRenderedPageState
import com.velleto.kpdf_core.api.KPdfSearchState
import com.velleto.kpdf_core.api.KPdfViewerState
import com.velleto.kpdf_core.api.toKPdfError

/**
 * Shows the document of [state] a page at a time: a toolbar (page, search, zoom, save, open-with,
 * thumbnails), the pages side by side, and an optional thumbnail strip. [loadingContent] shows
 * while the document or a page loads, [messageContent] an error text.
 */
@Composable
fun KPdfViewer(
    state: KPdfViewerState,
    modifier: Modifier = Modifier,
    showToolbar: Boolean = true,
    loadingContent: @Composable () -> Unit = ComposableSingletonsKPdfViewer.loadingContent,
    messageContent: @Composable (String) -> Unit = ComposableSingletonsKPdfViewer.messageContent,
) {
    // Each new load state recomposes the column, switching the middle area between loading, error
    // and pager.
    val loadState by state.loadState.collectAsState()
    // The strip toggle is saveable UI state local to this viewer and is not stored in
    // KPdfViewerState, so it survives recreation such as rotation.
    var isThumbnailStripVisible by rememberSaveable { mutableStateOf(false) }

    Column(modifier = modifier) {
        if (showToolbar) {
            KPdfViewerToolbar(
                state = state,
                isThumbnailStripVisible = isThumbnailStripVisible,
                onThumbnailToggle = { isThumbnailStripVisible = it },
                modifier = Modifier.padding(8.dp),
                onShareClick = { state.requestOpenExternally() },
            )
        }
        // The weight gives the page area all height the toolbar and strip leave, so showing the
        // strip shrinks the pages rather than pushing the strip off screen.
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            when (val current = loadState) {
                // Idle and Loading look the same to the user, because both mean no page count is
                // known yet.
                KPdfLoadState.Idle, KPdfLoadState.Loading -> loadingContent()
                is KPdfLoadState.Error -> messageContent(current.reason.message)
                is KPdfLoadState.Ready ->
                    if (current.pageCount == 0) {
                        // A document that loads with zero pages shows a message, so the pager is
                        // never built with a count of zero.
                        messageContent("This PDF has no pages.")
                    } else {
                        KPdfPager(state, current.pageCount, loadingContent, messageContent)
                    }
            }
        }
        if (isThumbnailStripVisible) {
            KPdfThumbnailStrip(state = state, modifier = Modifier.fillMaxWidth())
        }
    }
}

/**
 * Keeps the pager and the viewer state's page index in sync and renders each visible page at the
 * size of its slot.
 */
@Composable
private fun KPdfPager(
    state: KPdfViewerState,
    pageCount: Int,
    loadingContent: @Composable () -> Unit,
    messageContent: @Composable (String) -> Unit,
) {
    val currentPageIndex by state.currentPageIndex.collectAsState()
    val currentZoom by state.currentZoom.collectAsState()
    val searchState by state.searchState.collectAsState()
    // The pager opens on the state's current page, so a recreated viewer does not jump back to the
    // first page. Its page count is fixed by the Ready state that built it.
    val pagerState = rememberPagerState(initialPage = currentPageIndex) { pageCount }

    // Page changes made elsewhere (thumbnails, search) move the pager; a settled swipe moves the
    // state.
    LaunchedEffect(currentPageIndex) {
        // The equality check stops a loop: after a swipe the state is set to the settled page,
        // this effect runs again, finds the pager already there, and does not animate.
        if (pagerState.currentPage != currentPageIndex) pagerState.animateScrollToPage(currentPageIndex)
    }
    LaunchedEffect(pagerState) {
        // settledPage changes only when a scroll comes to rest, so the state is not updated for
        // pages passed during a fling or an animated jump.
        snapshotFlow { pagerState.settledPage }.collect { state.goToPage(it) }
    }

    val search = searchState as? KPdfSearchState.Success
    // getOrNull gives null when the active index is out of range, for example with an empty result
    // list. In that case no highlight is marked active.
    val activeResult = search?.results?.getOrNull(search.activeResultIndex)

    // A zoomed page pans instead of swiping to the next one.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        userScrollEnabled = currentZoom <= state.config.minZoom,
        key = { it },
    ) { pageIndex ->
        BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
            // The request is rebuilt only when the slot size changes. A zero size, possible on the
            // first measure, is raised to 1 so the render never asks for an empty bitmap.
            val request = remember(constraints.maxWidth, constraints.maxHeight) {
                RenderRequest(constraints.maxWidth.coerceAtLeast(1), constraints.maxHeight.coerceAtLeast(1))
            }
            // The producer restarts whenever the state, the page index or the request changes,
            // which cancels a render still running for the old key.
            val pageState by produceState<KPdfRenderedPageState>(KPdfRenderedPageState.Loading, state, pageIndex, request) {
                // The state is set back to Loading before each render, so a resized page shows the
                // spinner instead of the old bitmap at the wrong size.
                value = KPdfRenderedPageState.Loading
                // Pages are always rendered at zoom 1. Zoom is applied afterwards by scaling the
                // drawn image, so zooming does not re-render. A failure becomes a KPdfError
                // through toKPdfError.
                value = state.renderPage(pageIndex, request.width, request.height, 1f).fold(
                    onSuccess = { KPdfRenderedPageState.Ready(it) },
                    onFailure = { KPdfRenderedPageState.Error(it.toKPdfError()) },
                )
            }
            when (val rendered = pageState) {
                // Idle is treated like Loading, so the page slot is never blank.
                KPdfRenderedPageState.Idle, KPdfRenderedPageState.Loading -> loadingContent()
                is KPdfRenderedPageState.Error -> messageContent(rendered.reason.message)
                is KPdfRenderedPageState.Ready -> KPlatformImageView(
                    page = rendered.page,
                    state = state,
                    contentDescription = "Page ${pageIndex + 1}",
                    modifier = Modifier.fillMaxSize(),
                    highlights = search?.results.orEmpty()
                        .filter { it.pageIndex == pageIndex && it != activeResult }
                        .flatMap { it.rects },
                    activeHighlights = activeResult?.takeIf { it.pageIndex == pageIndex }?.rects.orEmpty(),
                )
            }
        }
    }
}

/** A progress indicator centred in the available space. */
@Composable
fun KPdfDefaultLoadingContent() {
    // Fills the slot, so the spinner sits in the middle of the page area or of a single page.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** [message] centred in the available space. */
@Composable
fun KPdfDefaultMessageContent(message: String, color: Color = MaterialTheme.colorScheme.onSurface) {
    // The 24 dp padding keeps long error texts off the edges, and centred alignment wraps them
    // evenly.
    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(text = message, color = color, textAlign = TextAlign.Center)
    }
}
