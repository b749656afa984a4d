package com.velleto.kpdf_core.api

/** Outcome of a [KPdfSaveRequest]. */
sealed interface KPdfSaveResult {
    /** Saved; [location] names where (a content URI on Android). */
    data class Success(val location: String) : KPdfSaveResult
    data object Cancelled : KPdfSaveResult
    data class Failure(val reason: KPdfError) : KPdfSaveResult
}
