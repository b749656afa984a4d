package com.dorvelin.dorvelin.domain.feature.message.useCase.sendMessageUseCase

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.SendMessageRequest
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

/**
 * Sends a message, keeping a pending local row keyed by the request's animationId until the server
 * answers.
 */
interface SendMessageUseCase {
    suspend operator fun invoke(request: SendMessageRequest): Flow<DataResult<Message>>
}
