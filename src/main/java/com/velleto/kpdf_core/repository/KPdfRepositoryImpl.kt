/*
 * Opens any source by first turning it into a file path and handing that path to the document
 * factory under a fresh id. Files are used as given, while byte and URL sources are written to
 * temporary files. Each opened document is recorded with its temporary files in a mutex-guarded
 * map, and close or closeAll removes records and releases them. export reads a source's bytes
 * without opening it, downloading a URL again.
 */
package com.velleto.kpdf_core.repository

import com.velleto.kpdf_core.api.KPdfDocumentRef
import com.velleto.kpdf_core.api.KPdfError
import com.velleto.kpdf_core.api.KPdfException
import com.velleto.kpdf_core.api.KPdfSource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Opens sources through [documentFactory]. URL and byte sources are first written to temporary
 * files, which are deleted when their document closes.
 */
internal class KPdfRepositoryImpl(
    private val documentFactory: KPdfDocumentFactory = KPdfDocumentFactory(),
) : KPdfRepository {
    /**
     * Guards records, which open, close and closeAll change from different coroutines.
     */
    private val mutex = Mutex()
    private val records = LinkedHashMap<String, OpenDocumentRecord>()

    override suspend fun open(source: KPdfSource): Result<KPdfDocumentRef> {
        val file = materialize(source).getOrElse { return Result.failure(it) }
        // Ids run kpdf-1, kpdf-2 and so on from a counter shared by all repositories. If the
        // factory fails, a temporary file made for this open is deleted.
        return documentFactory.open(file.path, "kpdf-${nextDocumentId.incrementAndGet()}")
            .onSuccess { document ->
                val temporaryFiles = if (file.temporary) listOf(file.path) else emptyList()
                // Only temporary paths are recorded, so closing never deletes a file the caller
                // passed in.
                mutex.withLock { records[document.documentId] = OpenDocumentRecord(document, temporaryFiles) }
            }
            .onFailure { if (file.temporary) File(file.path).delete() }
    }

    override suspend fun export(source: KPdfSource): Result<ByteArray> = withContext(Dispatchers.IO) {
        runCatching {
            when (source) {
                is KPdfSource.Url -> download(source.url)
                is KPdfSource.Bytes -> source.bytes
                is KPdfSource.File -> readFile(source.path)
            }
        }
    }

    override suspend fun close(documentId: String) {
        // Unknown or already closed ids return here, so closing twice does nothing more; release
        // runs outside the lock.
        val record = mutex.withLock { records.remove(documentId) } ?: return
        release(record)
    }

    override suspend fun closeAll() {
        // The snapshot and the clear happen under one lock, so each record is released by only one
        // caller.
        val all = mutex.withLock { records.values.toList().also { records.clear() } }
        all.forEach { release(it) }
    }

    private suspend fun release(record: OpenDocumentRecord) {
        // The document is closed before its files are deleted.
        record.document.close()
        withContext(Dispatchers.IO) { record.temporaryFiles.forEach { File(it).delete() } }
    }

    private suspend fun materialize(source: KPdfSource): Result<MaterializedPdfFile> = withContext(Dispatchers.IO) {
        runCatching {
            when (source) {
                is KPdfSource.File -> MaterializedPdfFile(path = source.path, temporary = false)
                is KPdfSource.Bytes -> writeTemporary(source.bytes)
                is KPdfSource.Url -> writeTemporary(download(source.url))
            }
        }
    }

    private fun writeTemporary(bytes: ByteArray): MaterializedPdfFile {
        val file = File.createTempFile("kpdf-", ".pdf")
        file.writeBytes(bytes)
        return MaterializedPdfFile(path = file.path, temporary = true)
    }

    private fun readFile(path: String): ByteArray {
        val file = File(path)
        // Checked first so that a missing file gives FileNotFound instead of an IO error.
        if (!file.exists()) throw KPdfException(KPdfError.FileNotFound(path))
        return file.readBytes()
    }

    private fun download(url: String): ByteArray {
        // A malformed address or a connection that is not HTTP throws here, before the try, and
        // reaches the caller without the download message.
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            // Only 2xx codes are accepted; a 404, for example, fails with HTTP 404 in the message.
            if (code !in 200..299) {
                throw KPdfException(KPdfError.Unknown("Unable to download the PDF (HTTP $code)."))
            }
            return connection.inputStream.use { it.readBytes() }
        } catch (e: KPdfException) {
            // Rethrown so that the status error above is not wrapped a second time.
            throw e
        } catch (e: Exception) {
            throw KPdfException(KPdfError.Unknown("Unable to download the PDF: ${e.message}"), e)
        } finally {
            // Runs on success and on every failure inside the try.
            connection.disconnect()
        }
    }

    private companion object {
        val nextDocumentId = AtomicLong()
    }
}
