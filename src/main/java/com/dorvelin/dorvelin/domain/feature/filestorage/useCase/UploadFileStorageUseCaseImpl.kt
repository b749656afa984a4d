package com.dorvelin.dorvelin.domain.feature.filestorage.useCase

import com.dorvelin.dorvelin.domain.feature.filestorage.model.UploadFileData
import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileStorageRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_data_not_found
import ixsalor.composeapp.generated.resources.error_problem_occurred
import ixsalor.composeapp.generated.resources.error_upload_code
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * Wraps one repository upload in a flow of progress, success and error results, using the string
 * provider to build localized error messages.
 */
class UploadFileStorageUseCaseImpl(
    private val repository: FileStorageRepository,
    private val stringResourceProvider: StringResourceProvider,
) : BaseUseCase(), UploadFileStorageUseCase {

    /**
     * The repository call runs inside the callbackFlow block, so it starts when that inner flow is
     * collected; each progress callback emits Loading, followed by one final Success or Error.
     */
    override suspend fun invoke(
        fileName: String,
        bytes: ByteArray,
        isPublic: Boolean,
        originalName: String,
    ): Flow<DataResult<UploadFileData>> {
        return execute {
            callbackFlow {
                // onProgress uses trySend, which does not suspend and can drop an update if the
                // channel buffer is full, unlike the send calls for the final result.
                repository.uploadFile(
                    fileName = fileName,
                    bytes = bytes,
                    isPublic = isPublic,
                    originalName = originalName,
                    onProgress = { progress ->
                        trySend(DataResult.Loading(true, progress))
                    }
                ).also { response ->
                    // A missing success flag counts as success
                    if (response.success != false) {
                        val data = response.data
                        // A successful response with null data is still reported as an error, with
                        // a localized not-found message.
                        if (data == null) {
                            send(
                                DataResult.Error(
                                    Throwable(
                                        stringResourceProvider.getString(Res.string.error_data_not_found)
                                    )
                                )
                            )
                        } else {
                            send(DataResult.Success(data))
                        }
                    } else {
                        val code = response.statusCode
                        // Empty when there is no status code, otherwise a leading space plus the
                        // localized code text, so the final message needs no extra separator.
                        val codeSuffix =
                            if (code == null) ""
                            else " " + stringResourceProvider.getString(
                                Res.string.error_upload_code,
                                code.toString()
                            )

                        val requestId = response.requestId
                        val ridSuffix = if (requestId == null) "" else " [$requestId]"

                        // Prefers the Persian message, then the plain message, then a generic
                        // localized fallback.
                        val message = response.persianMessage
                            ?: response.message
                            ?: stringResourceProvider.getString(Res.string.error_problem_occurred)

                        // For example, message "Failed", status 500 and request id "r1" give
                        // "Failed", a space, the code text for "500", then " [r1]"; with neither
                        // code nor id the message is just "Failed".
                        send(DataResult.Error(Throwable("$message$codeSuffix$ridSuffix")))
                    }

                    // Closing ends the flow after the single final result; awaitClose must still
                    // be called because callbackFlow fails if its block returns without it, and it
                    // returns at once since the channel is already closed.
                    close()
                    awaitClose {}
                }
            }
        }
    }
}
