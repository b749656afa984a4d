/*
 * Downloads message attachments one at a time and tracks each file's progress and final status in
 * the UI state, keyed by file id. Start requests are pushed onto an unbounded channel, and a
 * single collector started in init drains it, so a queued download waits until the previous
 * download's flow has finished. Each job first looks for an already-saved file under the name from
 * buildFileName, and only calls the downloader if none is found. Progress, completion and failure
 * update the activeDownloads and downloadStatus maps, and a completed or found file is reported
 * through a FileExists action.
 */
package com.dorvelin.dorvelin.presentation.feature.download

import androidx.lifecycle.viewModelScope
import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logPerformance
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.core.architecture.BaseVM
import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileDownloaderRepository
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.util.expect.FileSaver
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch

class GlobalDownloadViewModel(
    private val fileDownloader: FileDownloaderRepository,
    private val analytics: AnalyticsManager,
) : BaseVM<DownloadUiState, DownloadIntent, DownloadAction>(
    DownloadUiState()
) {

    // Queued downloads are processed one after another in arrival order.
    private val downloadQueue = Channel<Triple<String, String, MessageType>>(Channel.UNLIMITED)

    /**
     * There is only one collector, so processDownload calls never overlap, and a download that
     * hangs holds up every job queued behind it.
     */
    init {
        viewModelScope.launch {
            downloadQueue.consumeAsFlow().collect { (fileId, url, fileType) ->
                processDownload(fileId, url, fileType)
            }
        }
    }

    override suspend fun onIntent(intent: DownloadIntent) {
        when (intent) {
            is DownloadIntent.CheckFile -> {
                // CheckFile builds the same name that processDownload saves under, so it finds
                // files from earlier downloads; when no file exists it sends nothing and leaves
                // the state unchanged.
                val fileName = buildFileName(intent.fileId, intent.fileType)
                FileSaver.getFile(fileName)?.let { path ->
                    sendAction(DownloadAction.FileExists(intent.fileId, path))
                }
            }

            is DownloadIntent.StartDownload -> {
                analytics.logContentAction(
                    contentType = "conversation",
                    contentId = intent.fileId,
                    action = "download",
                    screenName = "GlobalDownload",
                )
                // The event is logged on every StartDownload, even when the file turns out to be
                // cached or is already queued, because the duplicate check only happens later in
                // processDownload.
                viewModelScope.launch {
                    downloadQueue.send(
                        Triple(intent.fileId, intent.url, intent.fileType)
                    )
                }
            }
        }
    }

    /**
     * The method is public, so calling it directly skips the queue and can run alongside the
     * queued jobs.
     */
    suspend fun processDownload(
        fileId: String,
        url: String,
        fileType: MessageType
    ) {
        val fileName = buildFileName(fileId, fileType)

        val existingPath = FileSaver.getFile(fileName)
        // A file already on disk is marked Completed and never gets an activeDownloads entry, so a
        // UI that only reads progress sees nothing for it.
        if (existingPath != null) {
            updateState { state ->
                state.copy(
                    downloadStatus = state.downloadStatus.toMutableMap().apply {
                        put(fileId, DownloadStatus.Completed)
                    }
                )
            }
            sendAction(DownloadAction.FileExists(fileId, existingPath))
            return
        }

        // The progress entry is set to 0f before the first downloader event, so the file shows as
        // in flight straight away.
        updateState { state ->
            state.copy(
                activeDownloads = state.activeDownloads.toMutableMap().apply { put(fileId, 0f) },
                downloadStatus = state.downloadStatus.toMutableMap().apply {
                    put(fileId, DownloadStatus.Downloading)
                }
            )
        }

        // The start time is wall-clock milliseconds, and both the success and the failure branch
        // subtract it to get the duration they log.
        val startTime = kotlin.time.Clock.System.now().toEpochMilliseconds()

        // collect suspends until the downloader's flow ends, and that is what keeps the queue
        // sequential.
        fileDownloader.downloadFile(url, fileName).collect { state ->
            when (state) {
                is DownloadState.Downloading -> {
                    updateState { uiState ->
                        uiState.copy(
                            activeDownloads = uiState.activeDownloads.toMutableMap().apply {
                                put(fileId, state.progress)
                            }
                        )
                    }
                }

                is DownloadState.Completed -> {
                    analytics.logPerformance(
                        operation = "file_download",
                        durationMs = kotlin.time.Clock.System.now().toEpochMilliseconds() - startTime,
                        success = true,
                        detail = "type=${fileType.name}",
                    )
                    // The progress entry is removed here, so activeDownloads only ever holds files
                    // that are still in flight, while downloadStatus keeps the final outcome.
                    updateState { uiState ->
                        uiState.copy(
                            activeDownloads = uiState.activeDownloads.toMutableMap().apply { remove(fileId) },
                            downloadStatus = uiState.downloadStatus.toMutableMap().apply {
                                put(fileId, DownloadStatus.Completed)
                            }
                        )
                    }
                    sendAction(DownloadAction.FileExists(fileId, state.localPath))
                }

                is DownloadState.Error -> {
                    analytics.logError(
                        errorType = "file_download_error",
                        message = "Download failed for ${fileType.name}",
                        screenName = "GlobalDownload",
                    )
                    analytics.logPerformance(
                        operation = "file_download",
                        durationMs = kotlin.time.Clock.System.now().toEpochMilliseconds() - startTime,
                        success = false,
                        detail = "type=${fileType.name}",
                    )
                    // On failure no action is sent, so observers only learn of it from the Error
                    // status in the state.
                    updateState { uiState ->
                        uiState.copy(
                            activeDownloads = uiState.activeDownloads.toMutableMap().apply { remove(fileId) },
                            downloadStatus = uiState.downloadStatus.toMutableMap().apply {
                                put(fileId, DownloadStatus.Error)
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * For example, id "abc" with IMAGE gives "abc.jpg", and with ALBUM it gives plain "abc". The
     * when covers every type, so a new MessageType constant will not compile until it is given an
     * extension here.
     */
    private fun buildFileName(fileId: String, fileType: MessageType): String {
        val extension = when (fileType) {
            MessageType.IMAGE -> ".jpg"
            MessageType.VOICE, MessageType.AUDIO -> ".m4a"
            MessageType.VIDEO -> ".mp4"
            MessageType.FILE, MessageType.DOCUMENT, MessageType.INVOICE -> ".pdf"
            MessageType.TEXT -> ".txt"
            MessageType.ALBUM, MessageType.PAYMENT, MessageType.CARD, MessageType.NOTICE, MessageType.ALERT -> ""
        }
        return "$fileId$extension"
    }
}
