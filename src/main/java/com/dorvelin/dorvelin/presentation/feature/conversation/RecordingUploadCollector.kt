/*
 * Handles the upload of a recorded voice clip and sends it as a voice message once the upload
 * succeeds. Loading events drive the upload spinner and progress bar. On success the returned file
 * id is sent as a VOICE message and the recording fields are cleared. On error the recording is
 * kept, so the user can retry, and a toast shows the failure.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowEnd
import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.utils.DataResult

import kotlinx.coroutines.flow.FlowCollector

/** Collector for voice upload then send message. */
internal class RecordingUploadCollector(
    private val viewModel: ConversationViewModel
) : FlowCollector<DataResult<UploadFileData>> {
    override suspend fun emit(value: DataResult<UploadFileData>) {
        when (value) {
            is DataResult.Loading -> viewModel.updateState {
                // A Loading event with no progress value shows as 0 instead of leaving the last
                // value.
                it.copy(isUploadingFile = value.inLoading, uploadProgress = value.progress ?: 0f)
            }
            is DataResult.Success -> {
                // The id may arrive in either id or _id; id wins when both are set.
                val fileId = value.data.id ?: value.data._id
                if (fileId != null) {
                    // The duration is read before the state update at 108, which clears only the
                    // path and file id.
                    viewModel.analytics.logFlowEnd("voice_message", viewModel.uiState.value.recordedVoiceDuration)
                    viewModel.sendMessage(null, MessageType.VOICE, listOf(fileId))
                    viewModel.updateState {
                        it.copy(uploadProgress = null, recordedVoicePath = null, recordedVoiceFileId = null)
                    }
                } else {
                    viewModel.updateState { it.copy(uploadProgress = null) }
                }
            }
            is DataResult.Error -> {
                viewModel.analytics.logFlowAbandon("voice_message", "upload", value.exception.message.orEmpty())
                viewModel.analytics.logError("voice_upload_failed", value.exception.message.orEmpty(), screenName = "ConversationScreen")
                viewModel.updateState { it.copy(uploadProgress = null) }
                viewModel.sendAction(ConversationAction.ShowToast(value.exception.message.orEmpty()))
            }
        }
    }
}
