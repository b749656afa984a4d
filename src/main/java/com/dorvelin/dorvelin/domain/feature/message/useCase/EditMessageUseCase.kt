/*
 * Edits a message as a flow: marks the local copy as sending, calls the remote edit, then stores
 * the new content locally on success or clears the sending flag on failure. Collectors see
 * Loading(true), then Success or Error, then Loading(false).
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase

import com.dorvelin.dorvelin.domain.feature.message.model.EditMessageRequest
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class EditMessageUseCase(
    private val messageRepository: MessageRepository
) {

    operator fun invoke(
        messageId: String,
        request: EditMessageRequest
    ): Flow<DataResult<Message>> = flow {
        emit(DataResult.Loading(true))

        try {
            // Every path that is not a cancellation later resets isSending to false.
            messageRepository.updateMessageLocalState(messageId, isSending = true, isError = false)

            val response = messageRepository.editMessageRemote(messageId, request)

            // A response counts as success only when the flag is true and data is non-null.
            if (response.success == true && response.data != null) {
                messageRepository.updateMessageContentLocal(
                    id = messageId,
                    content = request.content,
                    isSending = false,
                    isError = false
                )

                emit(DataResult.Success(response.data))
            } else {
                messageRepository.updateMessageLocalState(messageId, isSending = false, isError = false)
                // The Persian message is used first, falling back to the generic message.
                emit(DataResult.Error(Exception(response.persianMessage ?: response.message)))
            }
        } catch (e: Exception) {
            // Rethrown so cancellation stops the coroutine and is not reported as an Error.
            if (e is CancellationException) throw e
            messageRepository.updateMessageLocalState(messageId, isSending = false, isError = false)
            emit(DataResult.Error(e))
        } finally {
            // Runs after both success and handled errors, ending the loading state.
            emit(DataResult.Loading(false))
        }
    }
}
