package com.velleto.kpdf_core.api

/** Loading progress of the document shown by a [KPdfViewerState]. */
sealed interface KPdfLoadState {
    data object Idle : KPdfLoadState
    data object Loading : KPdfLoadState
    data class Ready(val pageCount: Int) : KPdfLoadState
    data class Error(val reason: KPdfError) : KPdfLoadState
}
