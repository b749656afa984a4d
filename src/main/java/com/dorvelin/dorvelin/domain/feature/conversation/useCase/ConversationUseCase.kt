/*
 * Use-case contract that hands conversation data to callers as flows. Remote-backed operations
 * wrap their results in DataResult, while the local cache reads and counters emit plain lists or
 * integers. The type parameters here are ConversationsType values, whereas ConversationRepository
 * takes raw strings.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.useCase

import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow

interface ConversationUseCase {
    /**
     * Defaults to the first page of 20 items. The empty default status list is passed on to the
     * implementation.
     */
    suspend fun getConversations(
        page: Int = 1,
        limit: Int = 20,
        type: ConversationsType,
        conversationStatus: List<ConversationStatus> = emptyList(),
    ): Flow<DataResult<PagedItems<Conversations>>>

    suspend fun getLocalConversations(
        conversationStatus: List<ConversationStatus>,
    ): Flow<List<Conversations>>

    /**
     * Unlike the other reads, this one is not suspend and can be called outside a coroutine.
     */
    fun observeLocalConversations(type: ConversationsType): Flow<List<Conversations>>

    suspend fun getConversation(conversationId: String): Flow<DataResult<ConversationDetail>>

    suspend fun markConversationAsRead(conversationId: String): Flow<DataResult<Unit>>

    /**
     * The three counters below are separate flows, one for pending conversations, one for unread
     * order messages and one for open support conversations.
     */
    suspend fun getLocalPendingConversationsCount(): Flow<Int>

    suspend fun getLocalOrderUnreadMessagesCount(): Flow<Int>

    suspend fun getLocalSupportOpenConversationsCount(): Flow<Int>

    /**
     * Returns 0 unless an implementation overrides it.
     */
    suspend fun getLocalUnreadCount(conversationId: String): Int = 0
}
