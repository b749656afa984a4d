/*
 * Models the states a file download can report: progress with byte counts, a finished local path,
 * or an error message.
 */
package com.dorvelin.dorvelin.domain.feature.filestorage.model

sealed class DownloadState {
    /**
     * When only progress is given, downloadedBytes defaults to 0 and totalBytes to -1.
     */
    data class Downloading(
        val progress: Float,
        val downloadedBytes: Long = 0L,
        val totalBytes: Long = -1L
    ) : DownloadState()

    data class Completed(val localPath: String) : DownloadState()
    data class Error(val message: String) : DownloadState()
}
