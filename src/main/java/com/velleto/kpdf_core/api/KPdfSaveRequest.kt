package com.velleto.kpdf_core.api

/**
 * Pending request asking the user to save PDF bytes to a location they choose.
 * The file name and MIME type are suggestions presented to the platform's save
 * picker.
 */
data class KPdfSaveRequest(
    val requestId: Long,
    val suggestedFileName: String,
    val mimeType: String,
    val bytes: ByteArray,
) {
    companion object {
        /**
         * Standard PDF MIME type; like the file name, only a suggestion to the picker.
         */
        const val DefaultMimeType: String = "application/pdf"
    }
}
