package com.dorvelin.dorvelin.domain.feature.conversation.repository

import com.dorvelin.dorvelin.domain.feature.message.model.Message

interface ConversationLocalRepository {
    /**
     * incrementUnread decides whether this message should add to the conversation's unread count.
     */
    suspend fun applyIncomingMessage(
        message: Message,
        incrementUnread: Boolean,
    )

    suspend fun markAsRead(conversationId: String)
}
