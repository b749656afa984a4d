package com.dorvelin.dorvelin.domain.feature.message.useCase.sendMessageUseCase

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.SendMessageRequest
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

class SendMessageUseCaseImpl(
    private val messageRepository: MessageRepository,
) : BaseUseCase(), SendMessageUseCase {

    override suspend fun invoke(request: SendMessageRequest): Flow<DataResult<Message>> = executeSingle {
        // The pending row is shown at once; the server's message replaces it through the echoed
        // animationId.
        messageRepository.savePendingMessage(request, request.animationId)
        try {
            val response = messageRepository.sendMessage(request)
            val sent = response.data
            if (response.success == false || sent == null) {
                throw Exception(response.persianMessage ?: response.message.orEmpty())
            }
            messageRepository.updateMessageAfterSend(request.animationId, sent)
            // The server's copy carries no sentByMe flag; the message just sent is this user's.
            sent.apply { isSentByMe = true }
        } catch (e: Exception) {
            // The row stays, marked failed, so it can be sent again.
            messageRepository.updateMessageLocalState(request.animationId, isSending = false, isError = true)
            throw e
        }
    }
}
