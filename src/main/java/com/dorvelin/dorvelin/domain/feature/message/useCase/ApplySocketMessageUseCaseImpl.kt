/*
 * Applies socket message events to local storage. A new message is cached and then folded into its
 * conversation. An edit overwrites the stored content and a delete removes the local copy. Any
 * other event type is ignored. The unread counter is raised only when the message comes from
 * someone else and is for a conversation that is not currently open.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.conversation.ActiveConversationTracker
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationLocalRepository
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository

internal class ApplySocketMessageUseCaseImpl(
    private val messageRepository: MessageRepository,
    private val conversationLocalRepository: ConversationLocalRepository,
    private val userCredentialsStorage: UserCredentialsStorage,
    private val activeConversationTracker: ActiveConversationTracker,
) : ApplySocketMessageUseCase {

    override suspend fun invoke(event: SocketEvent, message: Message) {
        when (event) {
            SocketEvent.NewMessage -> applyNewMessage(message)
            SocketEvent.EditMessage -> applyEditedMessage(message)
            SocketEvent.DeleteMessage -> applyDeletedMessage(message)
            else -> Unit
        }
    }

    private suspend fun applyNewMessage(message: Message) {
        messageRepository.saveIncomingMessage(message)

        // A null sender never counts as self. A missing stored user also makes this false, because
        // a non-null sender never equals null. For example, sender "u1" with stored user "u1" is
        // self.
        val isSelfSender = message.sender != null &&
            message.sender == userCredentialsStorage.getUser()?.id
        // A message with no conversation, or one arriving while no conversation is active, counts
        // as not active.
        val isActiveConversation = message.conversation != null &&
            message.conversation == activeConversationTracker.activeConversationId
        val shouldIncrementUnread = !isSelfSender && !isActiveConversation

        conversationLocalRepository.applyIncomingMessage(
            message = message,
            incrementUnread = shouldIncrementUnread,
        )
    }

    private suspend fun applyEditedMessage(message: Message) {
        // An edit or delete without an id is dropped without any error.
        val id = message.id ?: return
        // Both sending and error flags are cleared, and null content is stored as an empty string.
        messageRepository.updateMessageContentLocal(
            id = id,
            content = message.content.orEmpty(),
            isSending = false,
            isError = false,
        )
    }

    private suspend fun applyDeletedMessage(message: Message) {
        val id = message.id ?: return
        messageRepository.deleteMessageLocal(id = id)
    }
}
