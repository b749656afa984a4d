package com.dorvelin.dorvelin.presentation.feature.download

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType

/**
 * Requests to the download feature: check whether a file is stored locally, or start fetching it
 * from url.
 */
sealed interface DownloadIntent : UiIntent {
    data class CheckFile(val fileId: String, val fileType: MessageType) : DownloadIntent
    data class StartDownload(val fileId: String, val url: String, val fileType: MessageType) : DownloadIntent
}
