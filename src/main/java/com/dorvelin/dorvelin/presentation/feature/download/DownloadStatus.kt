package com.dorvelin.dorvelin.presentation.feature.download

/**
 * Status values kept per fileId in DownloadUiState.downloadStatus.
 */
enum class DownloadStatus {
    Downloading,
    Completed,
    Error,
}
