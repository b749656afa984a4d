package com.velleto.kpdf_core.api

/**
 * A search hit's box on its page, as fractions (0..1) of the page width and height, so it can be
 * drawn over a page image of any size.
 */
data class KPdfSearchRect(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
)

/** One match of the searched text: its page and the boxes it covers there (one per line). */
data class KPdfSearchResult(
    val pageIndex: Int,
    val rects: List<KPdfSearchRect>,
)

/** State of the text search of a [KPdfViewerState]. */
sealed interface KPdfSearchState {
    data object Idle : KPdfSearchState
    data class Loading(val query: String) : KPdfSearchState

    /** [activeResultIndex] is -1 when nothing was found. */
    data class Success(
        val query: String,
        val results: List<KPdfSearchResult>,
        val activeResultIndex: Int,
    ) : KPdfSearchState

    data class Error(val query: String, val reason: KPdfError) : KPdfSearchState
}
