/*
 * Contract for conversation data, split between local cache reads and remote calls that return
 * ApiResponse wrappers. Remote pages come back from fetchRemoteConversations as PagedItems, and
 * saveConversationsToCache stores such a page under the status list, page number and optional type
 * it was requested with. clearCache takes those same three arguments without the data. Local paged
 * reads take statuses as plain strings, while the non-paged read and the remote fetch take
 * ConversationStatus values.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.repository

import com.dorvelin.dorvelin.db.Conversation
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.domain.feature.conversation.model.SupportConversation
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonElement

interface ConversationRepository {
    suspend fun getLocalConversations(
        conversationStatus: List<ConversationStatus>,
    ): List<Conversations>

    /**
     * Type is a raw String here, while ConversationUseCase exposes the same observation through
     * the ConversationsType enum.
     */
    fun observeLocalConversations(type: String): Flow<List<Conversations>>

    /**
     * GetLastConversationActivityUseCase returns this value unchanged, so null reaches its callers
     * as is.
     */
    suspend fun getLatestLocalLastActivity(): String?

    suspend fun getLocalConversations(
        conversationStatus: List<String>,
        page: Int,
        limit: Int,
        type: String? = null,
    ): PagedItems<Conversations>?

    suspend fun fetchRemoteConversations(
        conversationStatus: List<ConversationStatus>,
        page: Int,
        limit: Int,
        type: String? = null,
    ): PagedItems<Conversations>

    suspend fun getConversation(conversationId: String): ApiResponse<ConversationDetail>

    suspend fun markConversationAsRead(conversationId: String): ApiResponse<JsonElement>

    suspend fun closeConversation(orderId: String, reason: String): ApiResponse<JsonElement>

    suspend fun createSupportConversation(subject: String): ApiResponse<SupportConversation>

    /**
     * Returns the database Conversation row rather than the domain Conversations model.
     */
    suspend fun getLocalConversation(conversationId: String): Conversation?

    suspend fun saveConversationsToCache(
        conversationStatus: List<ConversationStatus>,
        page: Int,
        data: PagedItems<Conversations>,
        type: String? = null,
    )

    suspend fun clearCache(
        conversationStatus: List<ConversationStatus>,
        page: Int,
        type: String? = null,
    )

    /**
     * The default body is empty, so an implementation that does not override it stores nothing.
     */
    suspend fun saveConversationToCache(conversation: Conversations) {}
}
