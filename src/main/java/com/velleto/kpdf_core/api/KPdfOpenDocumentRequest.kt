package com.velleto.kpdf_core.api

/**
 * Pending request to browse for a PDF file. The [requestId] lets consumers
 * correlate a user choice back to the request that produced it.
 */
data class KPdfOpenDocumentRequest(
    val requestId: Long,
    val mimeTypes: List<String>,
) {
    companion object {
        /**
         * Standard PDF MIME type, suitable as an entry in mimeTypes.
         */
        const val PdfMimeType: String = "application/pdf"
    }
}
