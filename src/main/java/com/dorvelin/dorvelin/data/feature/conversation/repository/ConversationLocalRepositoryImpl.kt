package com.dorvelin.dorvelin.data.feature.conversation.repository

import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import com.dorvelin.dorvelin.data.feature.conversation.mapper.toDomain
import com.dorvelin.dorvelin.data.feature.conversation.mapper.toLastMessage
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationLocalRepository
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlinx.serialization.json.Json

/**
 * Keeps the cached conversation rows in step with socket messages and reads. A conversation not in
 * the cache is left alone; the next list fetch brings it.
 */
class ConversationLocalRepositoryImpl(
    private val database: KafeDatabase?,
) : ConversationLocalRepository {

    /**
     * Example: with incrementUnread true and a cached unreadCount of null, the stored count
     * becomes 1. With false, me is written back exactly as cached, even when it is null.
     */
    override suspend fun applyIncomingMessage(message: Message, incrementUnread: Boolean) {
        val conversationId = message.conversation ?: return
        val queries = database?.conversationQueries ?: return
        val cached = queries.selectConversation(conversationId).awaitAsOneOrNull()?.toDomain() ?: return
        val me = cached.me ?: Conversations.Me()
        // A message without createdAt keeps the cached lastActivity, and toLastMessage is handed
        // the cached last message to build from.
        val updated = cached.copy(
            lastMessage = message.toLastMessage(cached.lastMessage),
            lastActivity = message.createdAt ?: cached.lastActivity,
            me = if (incrementUnread) me.copy(unreadCount = (me.unreadCount ?: 0) + 1) else cached.me,
        )
        queries.updateConversationSummary(
            Json.encodeToString(Conversations.serializer(), updated),
            updated.lastActivity,
            conversationId,
        )
    }

    override suspend fun markAsRead(conversationId: String) {
        val queries = database?.conversationQueries ?: return
        val cached = queries.selectConversation(conversationId).awaitAsOneOrNull()?.toDomain() ?: return
        // A null me is replaced by a default Me so that unreadCount can still be set to 0.
        val updated = cached.copy(me = (cached.me ?: Conversations.Me()).copy(unreadCount = 0))
        queries.updateConversationData(Json.encodeToString(Conversations.serializer(), updated), conversationId)
    }
}
