/*
 * Reflects the upload of one pending attachment in the view model, keyed by the attachment's id,
 * which is passed as filePath. Loading with inLoading true sets an Uploading state with the
 * reported progress. A success that has an id becomes a Success state with that id and the URL. A
 * success without an id, and any error, both become the Error state, with an error event logged.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logInteraction
import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.FlowCollector

internal class UploadPendingAttachmentCollector(
    private val viewModel: ConversationViewModel,
    private val attachment: PendingAttachment,
) : FlowCollector<DataResult<UploadFileData>> {

    override suspend fun emit(result: DataResult<UploadFileData>) {
        when (result) {
            is DataResult.Loading -> {
                if (result.inLoading) {
                    // Missing progress is treated as 0f; a Loading with inLoading false leaves the
                    // attachment state untouched.
                    viewModel.updatePendingAttachmentState(
                        filePath = attachment.id,
                        uploadState = UploadState.Uploading(result.progress ?: 0f),
                    )
                }
            }
            is DataResult.Success -> {
                val fileUrl = result.data.url
                // The id is taken from id, falling back to _id. For example, id null and _id "a1"
                // gives "a1", while both null leads to the else branch below.
                val fileId = result.data.id ?: result.data._id
                if (fileId != null) {
                    // The interaction event carries the attachment type name and is logged only
                    // when an id is present.
                    viewModel.analytics.logInteraction("ConversationScreen", "attachment_upload", "upload", value = attachment.type.name)
                    viewModel.updatePendingAttachmentState(
                        filePath = attachment.id,
                        uploadState = UploadState.Success(
                            fileId = fileId,
                            url = fileUrl,
                        ),
                    )
                } else {
                    viewModel.analytics.logError("attachment_upload_failed", "missing_file_id", "ConversationScreen")
                    viewModel.updatePendingAttachmentState(
                        filePath = attachment.id,
                        uploadState = UploadState.Error,
                    )
                }
            }
            is DataResult.Error -> {
                viewModel.analytics.logError(
                    errorType = "attachment_upload_failed",
                    message = result.exception.message ?: "",
                    screenName = "ConversationScreen",
                )
                viewModel.updatePendingAttachmentState(
                    filePath = attachment.id,
                    uploadState = UploadState.Error,
                )
            }
        }
    }
}
