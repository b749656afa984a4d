package com.dorvelin.dorvelin.domain.feature.conversation.repository

import com.dorvelin.dorvelin.domain.feature.message.model.Message

interface ConversationLocalRepository {
    /**
     * countAsUnread decides whether this message should add to the conversation's unread count.
     */
    suspend fun applyIncomingMessage(
        message: Message,
        countAsUnread: Boolean,
    )

    suspend fun markAsRead(conversationId: String)
}
