/*
 * Streams a file download into the caller's flow of DownloadState values. It emits zero progress
 * first and clears any temp file named after the target. It then sends a GET request, adding an
 * auth header when the URL is for the backend host, and hands the response to downloadBody with
 * both the temp path and the final name. If the request fails, the collector gets an Error state,
 * and a "Fail to fetch" message becomes the CORS-blocked text. If something fails outside the
 * request, such as clearing the temp file, the temp file is deleted and an Error is emitted.
 */
package com.dorvelin.dorvelin.data.feature.filestorage.repository

import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState

import io.ktor.client.request.prepareGet

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_cors_blocked
import ixsalor.composeapp.generated.resources.error_download_failed
import ixsalor.composeapp.generated.resources.error_request_failed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import com.dorvelin.dorvelin.util.expect.FileSaver

internal suspend fun FileDownloaderRepositoryImpl.downloadFileTo(
    collector: FlowCollector<DownloadState>,
    url: String,
    fileName: String,
) {
    // Progress is emitted before any file work, so the collector sees the download begin even if
    // preparing the temp file throws.
    collector.emit(DownloadState.Downloading(0f))

    // Example: "report.pdf" becomes "report.pdf.tmp".
    val tmpPath = "$fileName.tmp"

    try {
        // Delete temp file if it exists
        withContext(Dispatchers.Default) {
            prepareTempFile(tmpPath)
        }

        try {
            httpClient.prepareGet(url) {
                setAuthHeaderIfBackendHost(url)
            }.execute { httpResponse ->
                collector.downloadBody(httpResponse, this@downloadFileTo, tmpPath, fileName)
            }
        } catch (e: Exception) {
            // The "Fail to fetch" text is matched ignoring case and replaced by the CORS-blocked
            // string. Any other message passes through as it is, and a null message falls back to
            // the request-failed string.
            val message = if (e.message?.contains("Fail to fetch", ignoreCase = true) == true) {
                stringResourceProvider.getString(Res.string.error_cors_blocked)
            } else {
                e.message ?: stringResourceProvider.getString(Res.string.error_request_failed)
            }
            collector.emit(DownloadState.Error(message))
        }
    } catch (e: Exception) {
        // Reached only when code outside the inner try throws, such as prepareTempFile. The temp
        // file is removed before the error is reported.
        withContext(Dispatchers.Default) {
            deleteTempFile(tmpPath)
        }
        collector.emit(DownloadState.Error(
            e.message ?: stringResourceProvider.getString(Res.string.error_download_failed)
        ))
    }
}

/** Removes a temp file left by an earlier attempt, so appended chunks start from empty. */
private fun prepareTempFile(path: String) {
    FileSaver.deleteFile(path)
}

private fun deleteTempFile(path: String) {
    FileSaver.deleteFile(path)
}
