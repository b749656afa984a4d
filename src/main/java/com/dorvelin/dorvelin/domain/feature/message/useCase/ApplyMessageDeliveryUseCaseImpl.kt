/*
 * Applies a delivery status to the local copy of a message and returns that message's id, or null
 * when there is none.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase

import com.dorvelin.dorvelin.domain.feature.message.model.MessageDelivery
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository

internal class ApplyMessageDeliveryUseCaseImpl(
    private val messageRepository: MessageRepository,
) : ApplyMessageDeliveryUseCase {

    override suspend fun invoke(delivery: MessageDelivery): String? {
        // Null and blank ids both return before the repository is touched.
        val messageId = delivery.messageId?.takeIf { it.isNotBlank() } ?: return null
        val status = delivery.status
        messageRepository.updateMessageStatusLocal(id = messageId, status = status)
        return messageId
    }
}
