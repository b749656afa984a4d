/*
 * Declares the message data contract: pages fetched from the server, a local cache keyed by
 * conversation id and page number, and per-message local writes that mirror the remote send, edit
 * and delete calls. Callers choose whether to read from the cache or from the server. The socket
 * use case writes incoming, edited and deleted messages only through the local methods. A
 * missed-message count is set with a plain call and read back as a Flow.
 */
package com.dorvelin.dorvelin.domain.feature.message.repository

import com.dorvelin.dorvelin.domain.feature.message.model.EditMessageRequest
import com.dorvelin.dorvelin.domain.feature.message.model.GetMessagesParams
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageStatus
import com.dorvelin.dorvelin.domain.feature.message.model.MissedMessageResponse
import com.dorvelin.dorvelin.domain.feature.message.model.SendMessageRequest
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow

interface MessageRepository {

    suspend fun fetchRemoteMessages(params: GetMessagesParams): PagedItems<Message>

    /**
     * Unlike fetchRemoteMessages this result is nullable, so callers must handle getting nothing
     * back from the cache.
     */
    suspend fun getLocalMessages(
        conversationId: String,
        page: Int,
        limit: Int,
    ): PagedItems<Message>?

    suspend fun saveMessagesToCache(
        conversationId: String,
        page: Int,
        data: PagedItems<Message>,
    )

    suspend fun clearCache(
        conversationId: String,
        page: Int,
    )

    suspend fun saveIncomingMessage(message: Message)
    suspend fun sendMessage(request: SendMessageRequest): ApiResponse<Message>
    suspend fun savePendingMessage(request: SendMessageRequest, animationId: String): Message
    /**
     * oldId is passed separately because it can differ from message.id, for example the id a
     * pending copy was saved under.
     */
    suspend fun updateMessageAfterSend(oldId: String, message: Message)
    suspend fun editMessageRemote(id: String, request: EditMessageRequest): ApiResponse<Message>
    suspend fun deleteMessageRemote(id: String): ApiResponse<Unit?>

    suspend fun updateMessageStatusLocal(id: String, status: MessageStatus)
    suspend fun updateMessageLocalState(id: String, isSending: Boolean, isError: Boolean)
    suspend fun updateMessageContentLocal(id: String, content: String, isSending: Boolean, isError: Boolean)
    suspend fun deleteMessageLocal(id: String)

    suspend fun getMissedMessages(): ApiResponse<List<MissedMessageResponse>>
    suspend fun saveMissedMessagesToCache(missedMessages: List<MissedMessageResponse>)
    /**
     * This setter does not suspend; observeMissedMessagesCount exposes the same count as a Flow.
     */
    fun updateMissedMessagesCount(count: Int)

    fun observeMissedMessagesCount(): Flow<Int>
}
