/*
 * Invokable interface, so a caller marks a conversation read by calling the instance with its id.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.useCase

import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface MarkConversationAsReadUseCase {
    operator fun invoke(conversationId: String): Flow<DataResult<Unit>>
}
