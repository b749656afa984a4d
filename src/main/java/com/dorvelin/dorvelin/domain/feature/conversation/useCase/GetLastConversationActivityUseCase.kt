/*
 * Exposes the latest locally stored conversation activity as a suspend call, passing the
 * repository value through unchanged.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.useCase

import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationRepository

class GetLastConversationActivityUseCase(
    private val conversationRepository: ConversationRepository,
) {
    suspend operator fun invoke(): String? = conversationRepository.getLatestLocalLastActivity()
}
