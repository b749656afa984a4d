package com.velleto.kpdf_core.api

/** Why a document could not be opened, rendered, searched or saved. */
sealed interface KPdfError {
    val message: String

    data class FileNotFound(val path: String) : KPdfError {
        override val message: String get() = "PDF file not found: $path"
    }

    data object CorruptedDocument : KPdfError {
        override val message: String get() = "The PDF document is damaged or not a PDF."
    }

    data class Unknown(override val message: String) : KPdfError
}

/** Carries a [KPdfError] through code that reports failures by throwing. */
class KPdfException(
    val error: KPdfError,
    cause: Throwable? = null,
) : Exception(error.message, cause)
