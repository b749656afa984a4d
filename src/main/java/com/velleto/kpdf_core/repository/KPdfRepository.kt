/*
 * Declares suspending operations to open or export a PDF source, and to close one document by id
 * or all of them.
 */
package com.velleto.kpdf_core.repository

import com.velleto.kpdf_core.api.KPdfDocumentRef
import com.velleto.kpdf_core.api.KPdfSource

internal interface KPdfRepository {
    suspend fun open(source: KPdfSource): Result<KPdfDocumentRef>
    suspend fun export(source: KPdfSource): Result<ByteArray>
    suspend fun close(documentId: String)
    suspend fun closeAll()
}
