/*
 * Validates an HTTP download response and streams its body into a temporary file, then renames
 * that file to its final name and reports each stage through a DownloadState flow. Reads pull up
 * to 8 KB at a time into a 128 KB staging buffer. That buffer is appended to the temp file on
 * Dispatchers.Default whenever the next read would overflow it, and once more after the stream
 * ends. Progress is emitted about every 64 KB. After reading, the byte count is checked against
 * Content-Length and against the size on disk before the rename.
 */
package com.dorvelin.dorvelin.data.feature.filestorage.repository

import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.contentLength
import io.ktor.http.contentType
import io.ktor.utils.io.readAvailable
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_cors_blocked
import ixsalor.composeapp.generated.resources.error_finalize_download
import ixsalor.composeapp.generated.resources.error_incomplete_download
import ixsalor.composeapp.generated.resources.error_server_response
import ixsalor.composeapp.generated.resources.error_stream_failure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import com.dorvelin.dorvelin.util.expect.FileSaver

/**
 * Streams an HTTP [response] body into [tempFileName], emitting [DownloadState.Downloading]
 * progress and then either [DownloadState.Completed] or a [DownloadState.Error].
 * Exceptions thrown while reading the stream are reported as a [DownloadState.Error]
 * instead of being rethrown.
 */
internal suspend fun FlowCollector<DownloadState>.downloadBody(
    response: HttpResponse,
    repository: FileDownloaderRepositoryImpl,
    tempFileName: String,
    fileName: String
) {
    val statusCode = response.status.value
    // Any status outside 2xx, such as 404 or 304, ends the flow with a single Error carrying the
    // status text, and nothing is written.
    if (statusCode !in 200..299) {
        emit(
            DownloadState.Error(
                repository.stringResourceProvider.getString(
                    Res.string.error_server_response,
                    response.status.toString()
                )
            )
        )
        return
    }
    val contentType = response.contentType()
    // A response without a Content-Type is accepted; only a type that the repository's
    // isNotAFileBody check flags stops the download.
    if (contentType != null && repository.isNotAFileBody(contentType)) {
        emit(
            DownloadState.Error(
                repository.stringResourceProvider.getString(
                    Res.string.error_server_response,
                    contentType.toString()
                )
            )
        )
        return
    }

    // Without Content-Length, totalBytes is -1, which turns off percentage progress and the length
    // check further down.
    val totalBytes = response.contentLength() ?: -1L
    val channel = response.bodyAsChannel()
    // Reads collect here so that the file is appended in chunks of at most 128 KB rather than once
    // per read.
    val bigBuffer = ByteArray(128 * 1024)
    val smallBuffer = ByteArray(8 * 1024)
    var bytesInBuffer = 0
    var totalBytesRead = 0L
    var lastProgress = 0L
    val PROGRESS_THRESHOLD = 64 * 1024L // 64 KB
    var writeSuccess = true
    // Errors while streaming are caught so that a final Error is emitted
    // instead of the flow itself failing.
    var streamError: Exception? = null

    try {
        // A readAvailable result of -1 also ends the loop, while a 0-byte read retries without
        // changing any counter.
        while (!channel.isClosedForRead) {
            val read = channel.readAvailable(smallBuffer, 0, smallBuffer.size)
            if (read == -1) break
            if (read == 0) continue
            // Flushing before the copy keeps the buffer from overflowing. With 8 KB reads, sixteen
            // reads fill 131072 bytes exactly, and the seventeenth read writes those bytes first.
            // The write receives a copied array, separate from the buffer that is reused.
            if (bytesInBuffer + read > bigBuffer.size) {
                val chunkToWrite = bigBuffer.copyOfRange(0, bytesInBuffer)
                withContext(Dispatchers.Default) {
                    writeSuccess = writeSuccess && writeChunk(chunkToWrite, tempFileName)
                }
                bytesInBuffer = 0
            }
            smallBuffer.copyInto(bigBuffer, destinationOffset = bytesInBuffer, startIndex = 0, endIndex = read)
            bytesInBuffer += read
            totalBytesRead += read

            // Emit progress at most every PROGRESS_THRESHOLD bytes
            if (totalBytesRead - lastProgress >= PROGRESS_THRESHOLD) {
                // With totalBytes at 1,000,000, the first emission after 65,536 bytes reports
                // about 0.066. An unknown length always reports 0.
                val progress = if (totalBytes > 0L) {
                    (totalBytesRead.toFloat() / totalBytes).coerceIn(0f, 1f)
                } else 0f
                emit(DownloadState.Downloading(progress, totalBytesRead, totalBytes))
                lastProgress = totalBytesRead
            }
        }
    } catch (e: Exception) {
        streamError = e
    }
    // Leftover bytes are written only when streaming succeeded; after a failure they are dropped
    // and the error is reported instead.
    if (streamError == null && bytesInBuffer > 0) {
        val chunkToWrite = bigBuffer.copyOfRange(0, bytesInBuffer)
        withContext(Dispatchers.Default) {
            writeSuccess = writeSuccess && writeChunk(chunkToWrite, tempFileName)
        }
    }
    // A message containing "Fail to fetch" is mapped to the CORS-blocked text. Any other failure
    // shows its own message, or an empty string when the message is null.
    streamError?.let { error ->
        val isBrowserNetworkFailure = error.message?.contains("Fail to fetch", ignoreCase = true) == true
        emit(
            DownloadState.Error(
                if (isBrowserNetworkFailure) {
                    repository.stringResourceProvider.getString(Res.string.error_cors_blocked)
                } else {
                    repository.stringResourceProvider.getString(
                        Res.string.error_stream_failure,
                        error.message ?: ""
                    )
                }
            )
        )
        return
    }
    // Verify integrity before finalizing: the stream loop ends cleanly on either a valid EOF or a
    // truncated stream, so compare what was actually downloaded against the advertised
    // Content-Length. Also confirm the bytes written to disk match what was counted while reading.
    if (totalBytes > 0L && totalBytesRead < totalBytes) {
        emit(
            DownloadState.Error(
                repository.stringResourceProvider.getString(
                    Res.string.error_incomplete_download,
                    totalBytesRead,
                    totalBytes
                )
            )
        )
        return
    }
    val writtenSize = withContext(Dispatchers.Default) { persistedSize(tempFileName) }
    // A null size from FileSaver never equals the counted total, so it fails here too and is shown
    // as 0.
    if (writtenSize != totalBytesRead) {
        // The temp file is deleted before the error is reported, so a file whose size does not
        // match is not left behind.
        withContext(Dispatchers.Default) { removeTempFile(tempFileName) }
        emit(
            DownloadState.Error(
                repository.stringResourceProvider.getString(
                    Res.string.error_incomplete_download,
                    writtenSize ?: 0L,
                    totalBytesRead
                )
            )
        )
        return
    }
    var renamed = false
    var finalPath: String? = null
    withContext(Dispatchers.Default) {
        val renameResult = renameDownload(tempFileName, fileName)
        renamed = renameResult != null
        finalPath = renameResult
    }
    val completedPath = finalPath
    // Completed is emitted only with the non-null path returned by the rename; a failed rename
    // yields the finalize error instead.
    if (!renamed || completedPath == null) {
        emit(
            DownloadState.Error(
                repository.stringResourceProvider.getString(Res.string.error_finalize_download)
            )
        )
        return
    }
    emit(DownloadState.Completed(completedPath))
}

/** Appends to the temp file, which prepareTempFile emptied before the download started. */
private fun writeChunk(bytes: ByteArray, tempFileName: String): Boolean =
    FileSaver.appendToFile(bytes, tempFileName) != null

private fun persistedSize(tempFileName: String): Long? = FileSaver.getFileSize(tempFileName)

private fun removeTempFile(tempFileName: String) {
    FileSaver.deleteFile(tempFileName)
}

/** Returns the final path, or null when the rename failed. */
private fun renameDownload(tempFileName: String, fileName: String): String? =
    if (FileSaver.renameFile(tempFileName, fileName)) FileSaver.getFile(fileName) else null
