package com.velleto.kpdf_core.api

/** Tracks the read/open-document flow. */
sealed interface KPdfOpenDocumentState {

    /** No open operation has been requested yet. */
    data object Idle : KPdfOpenDocumentState

    /** Waiting for the user / platform to choose a PDF file. */
    data class AwaitingSelection(val requestId: Long, val mimeTypes: List<String>) : KPdfOpenDocumentState

    /** A PDF has been selected successfully. */
    data class Success(val source: KPdfSource) : KPdfOpenDocumentState

    /** The picker was cancelled by the user. */
    data object Cancelled : KPdfOpenDocumentState

    /** An error occurred during opening. */
    data class Error(val reason: KPdfError) : KPdfOpenDocumentState
}
