package com.velleto.kpdf_core.api

/** Resolution of a previously requested open-document operation. */
sealed interface KPdfOpenDocumentResult {

    /** The user selected a PDF file successfully. */
    data class Success(val source: KPdfSource) : KPdfOpenDocumentResult

    /** The picker was cancelled by the user. */
    data object Cancelled : KPdfOpenDocumentResult

    /** The operation failed. */
    data class Failure(val reason: KPdfError) : KPdfOpenDocumentResult
}
