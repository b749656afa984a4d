package com.dorvelin.dorvelin.presentation.feature.download

import com.dorvelin.dorvelin.core.architecture.UiState

/**
 * Both maps are keyed by fileId. activeDownloads holds the progress (0f..1f) of transfers in
 * flight; downloadStatus keeps the last known status of every file seen.
 */
data class DownloadUiState(
    val activeDownloads: Map<String, Float> = emptyMap(),
    val downloadStatus: Map<String, DownloadStatus> = emptyMap(),
) : UiState
