/*
 * Uploads bytes to the "file-storage/upload" endpoint through NetworkClient and reports each
 * attempt to analytics. When the call succeeds, a performance event is logged with the result and
 * the start time, and the result is returned. When anything is thrown, a failure event and the
 * throwable are logged and the throwable is rethrown, so callers still deal with the error. Both
 * paths use the same metric name and size tag.
 */
package com.dorvelin.dorvelin.data.feature.filestorage.repository

import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileStorageRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse

import io.ktor.util.reflect.typeInfo

import kotlin.time.Clock

class FileStorageRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager
) : FileStorageRepository {

    override suspend fun uploadFile(
        fileName: String,
        bytes: ByteArray,
        isPublic: Boolean,
        originalName: String,
        onProgress: ((Float) -> Unit)?
    ): ApiResponse<UploadFileData> {
        // The start time in epoch milliseconds is taken before the request, so success and failure
        // logs measure the same span.
        val start = Clock.System.now().toEpochMilliseconds()
        // Integer division truncates: 1536 bytes gives sizeKB=1, and anything under 1024 bytes
        // gives sizeKB=0.
        val meta = "sizeKB=${bytes.size / 1024}"
        try {
            // The timeout is 3600000 ms (60 × 60 × 1000). onProgress is forwarded unchanged and
            // may be null. responseType passes the full generic type as a runtime value.
            val result = networkClient.uploadFile<ApiResponse<UploadFileData>>(
                url = "file-storage/upload",
                fileName = fileName,
                bytes = bytes,
                isPublic = isPublic,
                originalName = originalName,
                // one hour
                timeoutMillis = 3600000L,
                onProgress = onProgress,
                responseType = typeInfo<ApiResponse<UploadFileData>>()
            )
            analytics.logApiPerformance("file_upload_network", start, result, meta)
            return result
        } catch (t: Throwable) {
            // Catching Throwable also covers coroutine cancellation, which is logged as a failure
            // and then rethrown.
            analytics.logApiFailure("file_upload_network", start, meta)
            analytics.logThrowable(t)
            throw t
        }
    }
}
