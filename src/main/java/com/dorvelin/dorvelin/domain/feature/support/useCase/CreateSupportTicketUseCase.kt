/*
 * Asks the conversation repository to open a support conversation for the given subject and
 * reports the outcome as a DataResult, with the flow passed through the base class's execute. The
 * flow is cold: the repository call, the reconnect and the emit run only when it is collected.
 */
package com.dorvelin.dorvelin.domain.feature.support.useCase

import com.dorvelin.dorvelin.domain.feature.conversation.model.SupportConversation
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationRepository
import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CreateSupportTicketUseCase(
    private val conversationRepository: ConversationRepository,
    private val socketRepository: SocketRepository
) : BaseUseCase() {

    operator fun invoke(subject: String): Flow<DataResult<SupportConversation>> = execute {
        flow {
            val response = conversationRepository.createSupportConversation(subject)
            // A null success counts as failure. So does a true success with null data.
            if (response.success == true && response.data != null) {
                // The reconnect finishes before Success is emitted.
                socketRepository.reconnect()
                emit(DataResult.Success(response.data))
            } else {
                // persianMessage is used when present. message is used only if it is null.
                emit(DataResult.Error(Exception(response.persianMessage ?: response.message)))
            }
        }
    }
}
