/*
 * Turns the progress stream of one attachment download into state updates on the conversation view
 * model for the message with the given id. Each progress update is passed through as it arrives.
 * Completion and errors both clear the downloading flag and remove the job from downloadJobs, so a
 * new download for that message can be started.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState
import com.dorvelin.dorvelin.util.expect.showToast

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.file_saved_success

import kotlinx.coroutines.flow.FlowCollector

internal class DownloadFileCollector(
    private val viewModel: ConversationViewModel,
    private val id: String,
    private val attachmentId: String,
    private val notifyUser: Boolean
) : FlowCollector<DownloadState> {
    override suspend fun emit(value: DownloadState) {
        when (value) {
            is DownloadState.Downloading -> {
                viewModel.updateMessageDownloadState(id, true, value.progress, downloadedBytes = value.downloadedBytes, totalBytes = value.totalBytes)
            }
            is DownloadState.Completed -> {
                // The path is paired with attachmentId so the view model can tell which attachment
                // on the message the saved file belongs to.
                viewModel.updateMessageDownloadState(id, false, 1.0f, localPath = attachmentId to value.localPath)
                viewModel.downloadJobs.remove(id)

                // A completed download with notifyUser false ends silently, with no toast.
                if (notifyUser) {
                    viewModel.sendAction(ConversationAction.ShowToast(viewModel.stringResourceProvider.getString(Res.string.file_saved_success)))
                }
            }
            is DownloadState.Error -> {
                // The fourth argument marks the message as failed, and progress is reset to 0.
                viewModel.updateMessageDownloadState(id, false, 0f, true)
                viewModel.downloadJobs.remove(id)
                if (notifyUser) {
                    viewModel.sendAction(ConversationAction.ShowToast(value.message))
                } else {
                    // Errors are shown even when notifyUser is false, through a direct platform
                    // toast with a prefix instead of a view model action.
                    showToast("Download failed: ${value.message}", true)
                }
            }
        }
    }
}
