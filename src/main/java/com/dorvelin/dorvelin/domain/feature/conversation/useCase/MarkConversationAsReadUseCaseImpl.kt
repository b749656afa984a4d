/*
 * Marks a conversation as read on the server and, only when the server reports success, mirrors
 * that in local storage and recomputes the total missed-message count from the API. The result is
 * delivered as a Flow of DataResult wrapped by BaseUseCase.execute, and a server failure emits an
 * Error carrying the server's message or a localized fallback.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.useCase

import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationLocalRepository
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationRepository
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarkConversationAsReadUseCaseImpl(
    private val conversationRepository: ConversationRepository,
    private val conversationLocalRepository: ConversationLocalRepository,
    private val stringProvider: StringResourceProvider,
    private val messageRepository: MessageRepository
) : BaseUseCase(), MarkConversationAsReadUseCase {

    override operator fun invoke(conversationId: String): Flow<DataResult<Unit>> =
        execute {
            flow {
                val response = conversationRepository.markConversationAsRead(conversationId)

                // The success flag is a nullable Boolean, so null counts as failure and local
                // state is left unchanged.
                if (response.success == true) {
                    // Update local conversation read status
                    conversationLocalRepository.markAsRead(conversationId)

                    // Refresh missed messages count from API
                    refreshMissedMessagesCount()

                    emit(DataResult.Success(Unit))
                } else {
                    // When the server gives no persianMessage, the generic unknown-error string is
                    // used instead.
                    val errorMessage = response.persianMessage ?: stringProvider.getString(Res.string.error_unknown)
                    emit(DataResult.Error(Exception(errorMessage)))
                }
            }
        }

    /**
     * Best-effort refresh: any exception or unsuccessful reply leaves the stored count as it was
     * and never fails the mark-as-read result.
     */
    private suspend fun refreshMissedMessagesCount() {
        try {
            val response = messageRepository.getMissedMessages()
            val data = response.data
            if (response.success == true && data != null) {
                // Sums the per-entry counts, so entries with counts 2 and 3 store 5, and an empty
                // list stores 0.
                val totalCount = data.sumOf { it.count }
                messageRepository.updateMissedMessagesCount(totalCount)
            }
        } catch (_: Exception) {
            // Silently fail
        }
    }
}
