/*
 * Four page-render states: Ready carries the rendered bitmap, Error the failure reason, while Idle
 * and Loading carry no data.
 */
package com.velleto.kpdf_core.api

/** State of a rendered PDF page. */
sealed interface KPdfRenderedPageState {
    data object Idle : KPdfRenderedPageState
    data object Loading : KPdfRenderedPageState
    data class Ready(val page: KPdfPageBitmap) : KPdfRenderedPageState
    data class Error(val reason: KPdfError) : KPdfRenderedPageState
}
