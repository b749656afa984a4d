package com.dorvelin.dorvelin.data.feature.filestorage.repository

import com.dorvelin.dorvelin.config.AppConfig
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileDownloaderRepository
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.util.expect.FileSaver
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.headers
import io.ktor.client.request.prepareGet
import io.ktor.client.statement.bodyAsChannel
import io.ktor.http.ContentType
import io.ktor.http.Url
import io.ktor.http.contentLength
import io.ktor.http.contentType
import io.ktor.http.isSuccess
import io.ktor.utils.io.readAvailable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException

class FileDownloaderRepositoryImpl(
    private val httpClient: HttpClient,
    private val stringResourceProvider: StringResourceProvider,
    private val credentials: UserCredentialsStorage
) : FileDownloaderRepository {

    /** Adds the bearer token only when the request goes to the backend host. */
    private fun HttpRequestBuilder.setAuthHeaderIfBackendHost(url: String) {
        // A URL that fails to parse counts as non-backend, so no token is sent.
        val isBackendUrl = runCatching {
            Url(url).host.equals(Url(AppConfig.BASE_URL).host, ignoreCase = true)
        }.getOrDefault(false)
        if (!isBackendUrl) return
        val accessToken = credentials.getAccessToken()
        if (!accessToken.isNullOrBlank()) {
            headers {
                set("Authorization", "$AUTH_BEARER_PREFIX$accessToken")
            }
        }
    }

    /** Content types that indicate the server returned an error page instead of the binary. */
    private fun ContentType.isNotAFileBody(): Boolean =
        match(ContentType.Text.Html) || match(ContentType.Application.Json)

    override fun downloadFile(url: String, fileName: String): Flow<DownloadState> = flow {
        // The body is streamed into a temporary file which is renamed once complete.
        val tempFileName = "$fileName.download"
        // Removes a leftover temp file first, so an empty body (nothing ever written) cannot pass
        // the size check below on stale bytes.
        withContext(Dispatchers.IO) { FileSaver.deleteFile(tempFileName) }
        try {
            httpClient.prepareGet(url) { setAuthHeaderIfBackendHost(url) }.execute { response ->
                val contentType = response.contentType()
                // A 2xx answer typed as HTML or JSON is treated as an error page; a missing
                // content type is accepted.
                if (!response.status.isSuccess() || (contentType != null && contentType.isNotAFileBody())) {
                    emit(DownloadState.Error("HTTP ${response.status.value}"))
                    return@execute
                }
                // Null when the server sends no Content-Length.
                val totalBytes = response.contentLength()
                val channel = response.bodyAsChannel()
                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                var pendingBytes = ByteArray(0)
                var downloadedBytes = 0L
                var lastEmittedBytes = 0L
                var isFirstChunk = true
                while (true) {
                    val read = channel.readAvailable(buffer)
                    if (read == -1) break
                    pendingBytes += buffer.copyOf(read)
                    downloadedBytes += read
                    // Bytes are buffered in memory and written once at least 64 KiB has built up;
                    // with 8192-byte reads that is about eight reads per write and progress
                    // update.
                    if (downloadedBytes - lastEmittedBytes >= PROGRESS_EMIT_STEP_BYTES) {
                        val flushBytes = pendingBytes
                        pendingBytes = ByteArray(0)
                        withContext(Dispatchers.IO) {
                            // The first write creates or overwrites the temp file; later writes
                            // append to it.
                            if (isFirstChunk) {
                                FileSaver.saveFile(flushBytes, tempFileName)
                                isFirstChunk = false
                            } else {
                                FileSaver.appendToFile(flushBytes, tempFileName)
                            }
                        }
                        lastEmittedBytes = downloadedBytes
                        emit(DownloadState.Progress(downloadedBytes, totalBytes))
                    }
                }
                // Writes the tail smaller than one step; no Progress is emitted for it, only the
                // final Success or Error.
                if (pendingBytes.isNotEmpty()) {
                    val flushBytes = pendingBytes
                    withContext(Dispatchers.IO) {
                        if (isFirstChunk) {
                            FileSaver.saveFile(flushBytes, tempFileName)
                            isFirstChunk = false
                        } else {
                            FileSaver.appendToFile(flushBytes, tempFileName)
                        }
                    }
                }
                val persistedSize = withContext(Dispatchers.IO) { FileSaver.getFileSize(tempFileName) }
                // Compares what reached disk with what was read; a mismatch deletes the partial
                // file rather than renaming it.
                if (persistedSize != downloadedBytes) {
                    withContext(Dispatchers.IO) { FileSaver.deleteFile(tempFileName) }
                    emit(DownloadState.Error("Incomplete download"))
                    return@execute
                }
                var renameSuccess = false
                var finalPath: String? = null
                withContext(Dispatchers.IO) {
                    // Clears any existing target so the rename can take its name.
                    FileSaver.deleteFile(fileName)
                    renameSuccess = FileSaver.renameFile(tempFileName, fileName)
                    if (renameSuccess) {
                        finalPath = FileSaver.getFile(fileName)
                    }
                }
                // Copied to a local val so the null check can smart-cast the captured var.
                val path = finalPath
                if (renameSuccess && path != null) {
                    emit(DownloadState.Success(path))
                } else {
                    emit(DownloadState.Error("Could not save file"))
                }
            }
        } catch (e: Exception) {
            // Rethrown so cancelling the collector stops the flow instead of being reported as a
            // download error and the temp file deleted.
            if (e is CancellationException) throw e
            withContext(Dispatchers.IO) { FileSaver.deleteFile(tempFileName) }
            emit(DownloadState.Error(e.message ?: ""))
        }
    }

    companion object {
        /** Bytes downloaded between two flushes to disk and progress updates. */
        private const val PROGRESS_EMIT_STEP_BYTES = 65536
        private const val DEFAULT_BUFFER_SIZE = 8192
        private const val AUTH_BEARER_PREFIX = "Bearer "
    }
}
