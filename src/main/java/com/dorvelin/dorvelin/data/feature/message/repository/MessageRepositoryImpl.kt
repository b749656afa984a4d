/*
 * Keeps chat messages in step between the HTTP API and an optional local SQL store, and holds an
 * in-memory count of missed messages. Remote calls go through the network client; send, fetch,
 * delete and edit also record timing to analytics. Local calls read and write rows through the
 * database's message queries. A sent message is first stored as a pending row keyed by its
 * animation id, then replaced by the server's copy once the send succeeds. When the database is
 * null, every local write does nothing and getLocalMessages returns null.
 */
package com.dorvelin.dorvelin.data.feature.message.repository

import com.dorvelin.dorvelin.data.network.delete
import com.dorvelin.dorvelin.data.network.patch
import com.dorvelin.dorvelin.data.network.post
import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsList
import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.feature.message.mapper.toDomain
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.message.model.EditMessageRequest
import com.dorvelin.dorvelin.domain.feature.message.model.GetMessagesParams
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageStatus
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.feature.message.model.MissedMessageResponse
import com.dorvelin.dorvelin.domain.feature.message.model.MissedMessagesEnvelope
import com.dorvelin.dorvelin.domain.feature.message.model.SendMessageRequest
import com.dorvelin.dorvelin.domain.feature.message.model.withAttachmentIdsFrom
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_fetch_data
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.getString
import kotlin.time.Clock

class MessageRepositoryImpl(
    private val networkClient: NetworkClient,
    private val userCredentialsStorage: UserCredentialsStorage,
    internal val database: KafeDatabase?,
    private val analytics: AnalyticsManager,
) : MessageRepository {

    /**
     * Starts at 0 and changes only through updateMessageAfterSend's sibling
     * updateMissedMessagesCount; observers get the latest value first and then each change.
     */
    private val missedMessagesCount = MutableStateFlow(0)
    /**
     * One shared configuration for the JSON put into columns and read back. Unknown keys are
     * skipped on decode, and default-valued fields are still written on encode. It is internal so
     * the mapping and transaction helpers this class passes itself to can use the same settings.
     */
    internal val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
        isLenient = true
    }

    override fun observeMissedMessagesCount(): Flow<Int> = missedMessagesCount

    override fun updateMissedMessagesCount(count: Int) {
        missedMessagesCount.value = count
    }

    override suspend fun sendMessage(request: SendMessageRequest): ApiResponse<Message> {
        // The start time is taken before the call, so the logged duration covers the whole
        // request, including a request that throws.
        val startTime = Clock.System.now().toEpochMilliseconds()
        try {
            val response = networkClient.post<ApiResponse<Message>>("messages", request)
            analytics.logApiPerformance("message_send", startTime, response, "type=${request.type.name}")
            return response
        } catch (e: Throwable) {
            analytics.logApiFailure("message_send", startTime, "type=${request.type.name}")
            analytics.logThrowable(e)
            throw e
        }
    }

    override suspend fun savePendingMessage(
        request: SendMessageRequest,
        animationId: String
    ): Message {
        // A missing user gives a null sender, and the reply flag then counts a reply as sent by me
        // only if its sender is also non-null and equal.
        val currentUserId = userCredentialsStorage.getUser()?.id
        val createdAt = Clock.System.now().toString()
        val replyTo = resolveReplyTo(request.replyTo, currentUserId)
        val replyToJson = replyTo?.let { json.encodeToString(it) }

        // The row's id is the request's animation id, which lets updateMessageAfterSend and the
        // local state updates find it before the server assigns a real id. Attachments are stored
        // as an encoded empty JSON list, not as null.
        database?.messageQueries?.upsertMessage(
            request.animationId,
            request.content,
            createdAt,
            currentUserId,
            request.type.name,
            "USER",
            request.conversation,
            1,
            true,
            true,
            false,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            json.encodeToString(emptyList<Message.Attachment?>()),
            replyToJson,
            null,
            null,
            request.animationId
        )
        // The returned message mirrors the row just written, so the UI can show it at once, marked
        // as mine and still sending.
        return Message(
            id = request.animationId,
            content = request.content,
            createdAt = createdAt,
            sender = currentUserId,
            senderType = "USER",
            type = request.type,
            conversation = request.conversation,
            replyTo = replyTo,
            animationId = request.animationId,
            isSentByMe = true,
            isSending = true,
        )
    }

    /**
     * Builds the quoted-message summary from the cached copy when there is one, so a reply shows
     * its content before any server round trip. With no database or no cached row, only the id is
     * kept.
     */
    private suspend fun resolveReplyTo(
        replyToId: String?,
        currentUserId: String?
    ): Message.ReplyTo? {
        if (replyToId == null) return null
        val localReplyMessage = database
            ?.messageQueries
            ?.selectMessageById(replyToId)
            ?.awaitAsOneOrNull()
            ?.toDomain()
        return if (localReplyMessage != null) {
            Message.ReplyTo(
                id = localReplyMessage.id,
                content = localReplyMessage.content,
                sender = localReplyMessage.sender,
                senderType = localReplyMessage.senderType,
                type = localReplyMessage.type,
                conversation = localReplyMessage.conversation,
                createdAt = localReplyMessage.createdAt,
                updatedAt = localReplyMessage.updatedAt,
                attachments = localReplyMessage.attachments?.map { it?.id },
                isSentByMe = localReplyMessage.sender != null && localReplyMessage.sender == currentUserId
            )
        } else {
            Message.ReplyTo(id = replyToId)
        }
    }

    /**
     * A pending row's id is its animation id, so the animation id finds it here.
     */
    override suspend fun updateMessageLocalState(id: String, isSending: Boolean, isError: Boolean) {
        database?.messageQueries?.updateMessageErrorState(
            is_error = isError,
            is_sending = isSending,
            id = id
        )
    }

    override suspend fun updateMessageAfterSend(oldId: String, message: Message) {
        val currentUserId = userCredentialsStorage.getUser()?.id
        // Looks first under the server id, then under the old pending id. For example, a server id
        // "m-9" that is not cached yet falls back to the pending row under oldId, so its
        // attachment ids and reply can carry over.
        val existingLocalMessage = database?.messageQueries
            ?.selectMessageById(message.id ?: oldId)
            ?.awaitAsOneOrNull()
            ?.toDomain()
            ?: database?.messageQueries
                ?.selectMessageById(oldId)
                ?.awaitAsOneOrNull()
                ?.toDomain()
        val mergedMessage = message.withAttachmentIdsFrom(existingLocalMessage)
        val attachmentsJson = json.encodeToString(
            mergedMessage.attachments
        )
        // The server's reply wins, and the local one is used only when the server sends none.
        val replyTo = message.replyTo ?: existingLocalMessage?.replyTo
        val replyToJson = replyTo?.let { json.encodeToString(it) }
        val cardJson = message.card?.let { json.encodeToString(it) }
        val invoiceJson = message.invoice?.let { json.encodeToString(it) }

        // The pending row (keyed by oldId) is replaced by the server's row in one transaction.
        database?.transaction {
            updateMessageAfterSend(
                mergedMessage,
                oldId,
                this@MessageRepositoryImpl,
                currentUserId.orEmpty(),
                attachmentsJson,
                replyToJson,
                cardJson,
                invoiceJson,
            )
        }
    }

    override suspend fun saveIncomingMessage(message: Message) {
        // An incoming message is merged the same way as a send result, with its animation id as
        // the old id, so it replaces a matching pending row.
        updateMessageAfterSend(message.animationId, message)
    }

    override suspend fun getLocalMessages(
        conversationId: String,
        page: Int,
        limit: Int
    ): PagedItems<Message>? {
        val queries = database?.messageQueries ?: return null
        // Pages start at 1: page 3 with limit 20 gives offset 40, and page 0 or 1 gives offset 0.
        val offset = ((page - 1).coerceAtLeast(0) * limit).toLong()
        val localMessages = queries.selectMessagesByConversationPaged(
            conversationId,
            limit.toLong(),
            offset
        ).awaitAsList().map { it.toDomain() }
        // An empty page gives null rather than an empty list, the same result as having no
        // database.
        if (localMessages.isEmpty()) return null
        val currentUserId = userCredentialsStorage.getUser()?.id
        // The total is always 0 here because only one page is read. Only the reply's isSentByMe is
        // worked out again, by plain equality, so a null sender matches a null current user id.
        return PagedItems(
            items = localMessages.map { message ->
                message.replyTo?.apply {
                    isSentByMe = sender == currentUserId
                }
                message
            },
            total = 0,
            page = page,
            limit = limit
        )
    }

    override suspend fun fetchRemoteMessages(params: GetMessagesParams): PagedItems<Message> {
        // Parameters are put into the query string as they are, with no encoding. The include=file
        // part asks the server to add file data to each message.
        val path =
            "messages?where[conversation][eq]=${params.conversationId}&orderBy[${params.orderBy}]=${params.orderDirection}&limit=${params.limit}&page=${params.page}&include=file"
        val startTime = Clock.System.now().toEpochMilliseconds()
        val apiResponse = try {
            networkClient.get<ApiResponse<PagedItems<Message>>>(path)
        } catch (e: Throwable) {
            analytics.logApiFailure("messages_fetch", startTime, "page=${params.page}")
            analytics.logThrowable(e)
            throw e
        }
        analytics.logApiPerformance("messages_fetch", startTime, apiResponse, "page=${params.page}")
        // The error text falls back in order: persianMessage, then message, then the localized
        // fetch-error string. The same order is used when a successful response has no data.
        if (!apiResponse.isSuccessful()) {
            throw Exception(
                apiResponse.persianMessage ?: apiResponse.message ?: getString(Res.string.error_fetch_data)
            )
        }
        val data = apiResponse.data ?: throw Exception(
            apiResponse.persianMessage ?: apiResponse.message ?: getString(Res.string.error_fetch_data)
        )
        val currentUserId = userCredentialsStorage.getUser()?.id
        // Ownership is set on each item and its reply by comparing the sender with the current
        // user id, so a null sender counts as mine when no user is stored.
        data.items.forEach { message ->
            message.isSentByMe = message.sender == currentUserId
            message.replyTo?.isSentByMe = message.replyTo?.sender == currentUserId
        }
        return data
    }

    override suspend fun saveMessagesToCache(
        conversationId: String,
        page: Int,
        data: PagedItems<Message>
    ) {
        val currentUserId = userCredentialsStorage.getUser()?.id
        // JSON encoding is done off the caller's thread before the transaction
        val mappedMessages = withContext(Dispatchers.Default) {
            // The mapping runs on the Default dispatcher and is given the repository, so it can
            // use the shared json.
            SaveMessagesToCacheMapping(data, this@MessageRepositoryImpl)(this)
        }
        // The timestamps are compared as strings, and both bounds are null when no mapped message
        // has a createdAt. They give the transaction the time range this page covers.
        val minCreatedAt = mappedMessages.mapNotNull { it.message.createdAt }.minOrNull()
        val maxCreatedAt = mappedMessages.mapNotNull { it.message.createdAt }.maxOrNull()

        database?.transaction {
            SaveMessagesToCacheTransaction(
                minCreatedAt,
                maxCreatedAt,
                this@MessageRepositoryImpl,
                conversationId,
                mappedMessages,
                currentUserId.orEmpty(),
                page,
            )(this)
        }
    }

    override suspend fun clearCache(conversationId: String, page: Int) {
        // Removes only the rows tied to the given conversation and page, and leaves the rest of
        // the conversation in the cache.
        database?.messageQueries?.deleteMessagesByConversationAndPage(conversationId, page)
    }

    override suspend fun deleteMessageRemote(id: String): ApiResponse<Unit?> {
        val startTime = Clock.System.now().toEpochMilliseconds()
        try {
            val response = networkClient.delete<ApiResponse<Unit?>>("messages/$id")
            analytics.logApiPerformance("message_delete", startTime, response)
            return response
        } catch (e: Throwable) {
            analytics.logApiFailure("message_delete", startTime)
            analytics.logThrowable(e)
            throw e
        }
    }

    override suspend fun deleteMessageLocal(id: String) {
        database?.messageQueries?.deleteMessageById(id)
    }

    override suspend fun getMissedMessages(): ApiResponse<List<MissedMessageResponse>> {
        // Posts with no body, then unwraps the envelope so callers get the conversations list
        // while the status, messages, path, request id and timestamp stay the same.
        val result = networkClient.post<ApiResponse<MissedMessagesEnvelope>>("messages/missed-messages", null)
        return ApiResponse(
            success = result.success,
            statusCode = result.statusCode,
            message = result.message,
            persianMessage = result.persianMessage,
            path = result.path,
            requestId = result.requestId,
            timestamp = result.timestamp,
            data = result.data?.conversations
        )
    }

    override suspend fun saveMissedMessagesToCache(missedMessages: List<MissedMessageResponse>) {
        // Returns before any mapping or database work when the list is empty. The second check
        // returns when mapping yields nothing, so an empty transaction is never opened.
        if (missedMessages.isEmpty()) return
        val currentUserId = userCredentialsStorage.getUser()?.id
        val mappedMessages = withContext(Dispatchers.Default) {
            mapMissedMessages(missedMessages, this@MessageRepositoryImpl)
        }
        if (mappedMessages.isEmpty()) return
        database?.transaction {
            SaveMissedMessagesToCacheTransaction(mappedMessages, this@MessageRepositoryImpl, currentUserId.orEmpty())(this)
        }
    }

    override suspend fun editMessageRemote(
        id: String,
        request: EditMessageRequest
    ): ApiResponse<Message> {
        val startTime = Clock.System.now().toEpochMilliseconds()
        try {
            // The PATCH call is typed by both the response and the request body. On failure the
            // error is logged and rethrown, the same way as in send and delete.
            val response = networkClient.patch<ApiResponse<Message>, EditMessageRequest>("messages/$id", request)
            analytics.logApiPerformance("message_edit", startTime, response)
            return response
        } catch (e: Throwable) {
            analytics.logApiFailure("message_edit", startTime)
            analytics.logThrowable(e)
            throw e
        }
    }

    /**
     * Like updateMessageLocalState, this finds a pending row by its animation id.
     */
    override suspend fun updateMessageContentLocal(
        id: String,
        content: String,
        isSending: Boolean,
        isError: Boolean
    ) {
        database?.messageQueries?.updateMessageContent(
            content = content,
            is_sending = isSending,
            is_error = isError,
            id = id
        )
    }

    override suspend fun updateMessageStatusLocal(id: String, status: MessageStatus) {
        // The status is stored by its enum name, so renaming a MessageStatus constant changes what
        // rows already written will hold.
        database?.messageQueries?.updateMessageStatus(status.name, id)
    }
}
