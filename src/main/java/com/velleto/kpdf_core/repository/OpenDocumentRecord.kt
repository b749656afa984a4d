/*
 * Pairs an open document with the paths of temporary files kept for it.
 */
package com.velleto.kpdf_core.repository

import com.velleto.kpdf_core.api.KPdfDocumentRef

internal data class OpenDocumentRecord(
    val document: KPdfDocumentRef,
    val temporaryFiles: List<String>,
)
