package com.dorvelin.dorvelin.presentation.feature.download

import com.dorvelin.dorvelin.core.architecture.UiAction

/**
 * Reports that a file is already present locally at path.
 */
sealed interface DownloadAction : UiAction {
    data class FileExists(val fileId: String, val path: String) : DownloadAction
}
