/*
 * Opens a PDF file from a path and wraps it as a document reference, returning any failure inside
 * a Result. The work runs on the IO dispatcher. It checks that the file exists, opens a read-only
 * descriptor and builds a PdfRenderer over it. Both are handed to AndroidPdfDocumentRef, which
 * then owns closing them. Every thrown error is mapped to a KPdfException carrying a specific
 * error kind.
 */
package com.velleto.kpdf_core.repository

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.velleto.kpdf_core.api.KPdfDocumentRef
import com.velleto.kpdf_core.api.KPdfError
import com.velleto.kpdf_core.api.KPdfException
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class KPdfDocumentFactory {
    suspend fun open(filePath: String, documentId: String): Result<KPdfDocumentRef> =
        withContext(Dispatchers.IO) {
            runCatching {
                val file = File(filePath)
                // Checking first lets a missing file report its path, not a generic open error.
                if (!file.exists()) throw KPdfException(KPdfError.FileNotFound(filePath))
                val parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
                val renderer = try {
                    PdfRenderer(parcelFileDescriptor)
                } catch (throwable: Throwable) {
                    // When the renderer cannot be built, no document reference exists to close the
                    // descriptor later, so it is closed here before rethrowing.
                    parcelFileDescriptor.close()
                    throw throwable
                }
                AndroidPdfDocumentRef(
                    documentId = documentId,
                    renderer = renderer,
                    parcelFileDescriptor = parcelFileDescriptor,
                )
            }.recoverCatching { throwable ->
                // Every failure is reported as a KPdfException.
                throw when (throwable) {
                    is KPdfException -> throwable
                    is FileNotFoundException -> KPdfException(KPdfError.FileNotFound(filePath), throwable)
                    is IOException -> KPdfException(KPdfError.CorruptedDocument, throwable)
                    else -> KPdfException(KPdfError.Unknown(throwable.message ?: "Unable to open PDF document."), throwable)
                }
            }
        }
}
