package com.velleto.kpdf_compose

import com.velleto.kpdf_core.api.KPdfSaveRequest
import com.velleto.kpdf_core.api.KPdfSaveResult

/**
 * Seam between [BindPdfSaveEffect] and the platform save flow:
 * `launch` carries out the [request] and calls [onResult] with the outcome.
 */
internal fun interface PdfSaveLauncher {
    /**
     * Not suspending: the outcome comes through onResult, possibly after launch has returned.
     */
    fun launch(request: KPdfSaveRequest, onResult: (KPdfSaveResult) -> Unit)
}
