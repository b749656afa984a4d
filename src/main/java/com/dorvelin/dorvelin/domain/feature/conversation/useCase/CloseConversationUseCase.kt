/*
 * Turns the repository's close call into a cold flow that emits Loading(true), then one Success or
 * Error, then Loading(false). Nothing runs until the flow is collected, and each collection
 * repeats the call.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.useCase

import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationRepository
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CloseConversationUseCase(
    private val conversationRepository: ConversationRepository,
) {
    operator fun invoke(
        orderId: String,
        reason: String,
    ): Flow<DataResult<Unit>> =
        flow {
            emit(DataResult.Loading(true))
            try {
                val response = conversationRepository.closeConversation(orderId, reason)
                // A null success flag counts as failure.
                if (response.success == true) {
                    emit(DataResult.Success(Unit))
                } else {
                    // Uses the Persian message when the response has one, and otherwise the plain
                    // message.
                    emit(DataResult.Error(Exception(response.persianMessage ?: response.message)))
                }
            } catch (e: Exception) {
                // Rethrows cancellation so that a cancelled collector is not reported as an Error.
                if (e is CancellationException) throw e
                emit(DataResult.Error(e))
            }
            // Runs after both the success and the error paths, because the catch block does not
            // return.
            emit(DataResult.Loading(false))
        }
}
