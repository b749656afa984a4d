/*
 * Caches conversation lists in a local SQLDelight database and fetches conversations and
 * conversation actions from the network. The database may be null; then reads return empty lists
 * or null, and writes do nothing. A refresh usually runs fetchRemoteConversations, then
 * saveConversationsToCache with the same status list, page and type, and later
 * getLocalConversations or observeLocalConversations reads the rows back by queryStatus. Every
 * network call records its timing in analytics when it returns, and records a failure plus the
 * throwable before rethrowing.
 */
package com.dorvelin.dorvelin.data.feature.conversation.repository

import com.dorvelin.dorvelin.data.network.patch
import com.dorvelin.dorvelin.data.network.post
import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsList
import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList

import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.feature.conversation.mapper.toDb
import com.dorvelin.dorvelin.data.feature.conversation.mapper.toDomain
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.db.Conversation
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.conversation.model.CancelOrderRequest
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.domain.feature.conversation.model.CreateSupportConversationRequest
import com.dorvelin.dorvelin.domain.feature.conversation.model.SupportConversation
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationRepository
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.isSuccessful

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_fetch_data

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonElement

import org.jetbrains.compose.resources.getString

import kotlin.time.Clock

/**
 * Repository for conversations; database is nullable, so every access to it goes through a safe
 * call or an early return.
 */
internal class ConversationRepositoryImpl(
    private val networkClient: NetworkClient,
    private val database: KafeDatabase?,
    private val analytics: AnalyticsManager,
) : ConversationRepository {

    override suspend fun getLocalConversations(
        conversationStatus: List<String>,
        page: Int,
        limit: Int,
        type: String?,
    ): PagedItems<Conversations>? {
        // A non-null type replaces the whole status list, so the query then matches only rows
        // saved under that type.
        val statuses = type?.let { listOf(it) } ?: conversationStatus
        // Offset for a 1-based page, computed as a Long: page 3 with limit 20 gives 40. Page 1, 0
        // or a negative page all give 0.
        val offset = (page - 1).coerceAtLeast(0) * limit.toLong()
        val items =
            if (statuses.isNotEmpty()) {
                database?.conversationQueries?.selectConversationsPaged(statuses, limit.toLong(), offset)?.awaitAsList()
            } else {
                database?.conversationQueries?.selectConversationsPagedWithoutStatus(limit.toLong(), offset)
                    ?.awaitAsList()
            }.orEmpty()
        // Returns null instead of an empty page, so callers can tell that nothing is cached. Total
        // is always 0 because the cache stores no count.
        return items
            .takeIf { it.isNotEmpty() }
            ?.let {
                PagedItems(
                    items = it.map { item -> item.toDomain() },
                    total = 0,
                    page = page,
                    limit = limit,
                )
            }
    }

    /**
     * Matches rows whose queryStatus equals one of the enum names; returns an empty list when
     * there is no database.
     */
    override suspend fun getLocalConversations(conversationStatus: List<ConversationStatus>): List<Conversations> {
        return database?.conversationQueries
            ?.selectConversations(conversationStatus.map { it.name })
            ?.awaitAsList()
            .orEmpty()
            .map { it.toDomain() }
    }

    /**
     * Returns the raw database row, not a domain model, or null when the row or the database is
     * missing.
     */
    override suspend fun getLocalConversation(conversationId: String): Conversation? {
        return database?.conversationQueries
            ?.selectConversation(conversationId)
            ?.awaitAsOneOrNull()
    }

    /**
     * Without a database, the Flow emits one empty list and completes. Otherwise it re-queries on
     * each table change and maps rows on Dispatchers.Default.
     */
    override fun observeLocalConversations(type: String): Flow<List<Conversations>> {
        val query = database?.conversationQueries?.selectConversations(listOf(type)) ?: return flowOf(emptyList())
        return query.asFlow()
            .mapToList(Dispatchers.Default)
            .map { items -> items.map { it.toDomain() } }
    }

    /**
     * Returns the single optional value of selectLatestConversationActivity; null when there is no
     * database or no result.
     */
    override suspend fun getLatestLocalLastActivity(): String? {
        return database?.conversationQueries
            ?.selectLatestConversationActivity()
            ?.awaitAsOneOrNull()
    }

    /**
     * Throws instead of returning a failed response, so callers only ever see successful page
     * data.
     */
    override suspend fun fetchRemoteConversations(
        conversationStatus: List<ConversationStatus>,
        page: Int,
        limit: Int,
        type: String?,
    ): PagedItems<Conversations> {
        // Each status adds its own where clause, so the key repeats: [PENDING, OPEN] becomes
        // "&where[status]=pending&where[status]=open", and an empty list adds nothing. The when
        // must cover every ConversationStatus value.
        val statusFilter =
            conversationStatus.joinToString(separator = "") { status ->
                when (status) {
                    ConversationStatus.PENDING -> "&where[status]=pending"
                    ConversationStatus.COMPLETED -> "&where[status]=completed"
                    ConversationStatus.CANCELED -> "&where[status]=canceled"
                    ConversationStatus.REFUNDED -> "&where[status]=refunded"
                    ConversationStatus.RESERVED -> "&where[status]=reserved"
                    ConversationStatus.OPEN -> "&where[status]=open"
                    ConversationStatus.IN_PROGRESS -> "&where[status]=in-progress"
                }
            }
        // The type is lowercased for the query string; a null type adds nothing.
        val typeFilter = type?.let { "&where[type]=${it.lowercase()}" }.orEmpty()
        // For example, limit 20, page 2, [COMPLETED] and a null type give
        // "conversations?orderBy[lastActivity]=DESC&limit=20&page=2&where[status]=completed".
        val endpoint =
            "conversations?orderBy[lastActivity]=DESC&limit=$limit&page=$page$statusFilter$typeFilter"
        // Start time in epoch milliseconds, passed to both analytics calls so each can measure the
        // duration.
        val startedAt = Clock.System.now().toEpochMilliseconds()
        val response: ApiResponse<PagedItems<Conversations>> =
            try {
                networkClient.get(endpoint)
            } catch (throwable: Throwable) {
                analytics.logApiFailure(
                    operation = "conversations_fetch",
                    startedAtMillis = startedAt,
                    detail = "page=$page,type=$type",
                )
                analytics.logThrowable(throwable)
                throw throwable
            }
        // Performance is logged for every response that comes back, including unsuccessful ones,
        // before checking for success.
        analytics.logApiPerformance(
            operation = "conversations_fetch",
            startedAtMillis = startedAt,
            response = response,
            detail = "page=$page,type=$type",
        )
        // Returns data only when the response is successful and data is non-null. Otherwise it
        // throws with the server's persianMessage, or the localized error_fetch_data string when
        // that message is null.
        return response
            .takeIf { it.isSuccessful() }
            ?.data
            ?: throw Exception(response.persianMessage ?: getString(Res.string.error_fetch_data))
    }

    override suspend fun saveConversationsToCache(
        conversationStatus: List<ConversationStatus>,
        page: Int,
        data: PagedItems<Conversations>,
        type: String?,
    ) {
        // This filter chooses which cached rows are deleted. It uses the same rule as the read
        // side: the type if there is one, else the enum names.
        val statusFilter = type?.let { listOf(it) } ?: conversationStatus.map { it.name }
        // Mapping runs on Dispatchers.Default. Each row's queryStatus is the type when given, else
        // the conversation's own status string, or empty when that is null.
        val conversations =
            withContext(Dispatchers.Default) {
                data.items.map { conversation ->
                    conversation.toDb(
                        page = page,
                        queryStatus =
                            type ?: conversation.status.orEmpty(),
                    )
                }
            }
        // Deletion and upserts run in one transaction, so readers never see a page half replaced.
        // With no database, nothing is written.
        database?.transaction {
            // Refreshing page 1 deletes every cached page for the filter, so pages beyond the new
            // first page do not linger. Later pages replace only their own page.
            if (page != 1) {
                database.conversationQueries.deleteConversationsByStatusAndPage(statusFilter, page)
            } else {
                database.conversationQueries.deleteConversationsByStatus(statusFilter)
            }
            conversations.forEach { conversation ->
                database.conversationQueries.upsertConversation(
                    id = conversation.id,
                    queryStatus = conversation.queryStatus,
                    page = conversation.page,
                    data = conversation.data_,
                    createdAt = conversation.createdAt,
                    lastActivity = conversation.lastActivity,
                )
            }
        }
    }

    /**
     * Uses the same deletion rule as saveConversationsToCache, but outside a transaction. With no
     * database, it returns without deleting.
     */
    override suspend fun clearCache(conversationStatus: List<ConversationStatus>, page: Int, type: String?) {
        val statusFilter = type?.let { listOf(it) } ?: conversationStatus.map { it.name }
        val queries = database?.conversationQueries ?: return
        if (page == 1) {
            queries.deleteConversationsByStatus(statusFilter)
        } else {
            queries.deleteConversationsByStatusAndPage(statusFilter, page)
        }
    }

    /**
     * Saves one conversation, keeping the page and queryStatus of any row already cached under its
     * id.
     */
    override suspend fun saveConversationToCache(conversation: Conversations) {
        val existingConversation =
            database?.conversationQueries?.selectConversation(conversation.id.orEmpty())?.awaitAsOneOrNull()
        // The raw value is the existing row's queryStatus, or else the conversation's type. If
        // ConversationsType.fromRawValue returns a type for it, that type's name is used.
        // Otherwise the existing queryStatus is kept, and then the conversation's status or an
        // empty string.
        val resolvedStatus =
            ConversationsType.fromRawValue(existingConversation?.queryStatus ?: conversation.type)?.name
                ?: existingConversation?.queryStatus
                ?: conversation.status.orEmpty()
        // A conversation not cached yet is stored as page 1.
        val entity = conversation.toDb(page = existingConversation?.page ?: 1, queryStatus = resolvedStatus)
        // The lookup above already returns null without a database; this return skips the write in
        // that case.
        val queries = database?.conversationQueries ?: return
        queries.upsertConversation(
            id = entity.id,
            queryStatus = entity.queryStatus,
            page = entity.page,
            data = entity.data_,
            createdAt = entity.createdAt ?: existingConversation?.createdAt,
            lastActivity = entity.lastActivity ?: existingConversation?.lastActivity,
        )
    }

    /**
     * Returns the ApiResponse as it is, even when unsuccessful; only thrown errors are logged as
     * failures and rethrown.
     */
    override suspend fun getConversation(conversationId: String): ApiResponse<ConversationDetail> {
        val startedAt = Clock.System.now().toEpochMilliseconds()
        return try {
            networkClient.get<ApiResponse<ConversationDetail>>(
                "conversations/$conversationId",
            ).also { response ->
                analytics.logApiPerformance(
                    operation = "conversation_detail_fetch",
                    startedAtMillis = startedAt,
                    response = response,
                )
            }
        } catch (throwable: Throwable) {
            analytics.logApiFailure(
                operation = "conversation_detail_fetch",
                startedAtMillis = startedAt,
            )
            analytics.logThrowable(throwable)
            throw throwable
        }
    }

    /**
     * Sends a PATCH to the order cancel endpoint for orderId, with the reason wrapped in a
     * CancelOrderRequest body.
     */
    override suspend fun closeConversation(orderId: String, reason: String): ApiResponse<JsonElement> {
        val startedAt = Clock.System.now().toEpochMilliseconds()
        return try {
            val request = CancelOrderRequest(reason = reason)
            networkClient.patch<ApiResponse<JsonElement>, CancelOrderRequest>(
                endPoint = "orders/cancel/user/$orderId",
                body = request,
            ).also { response ->
                analytics.logApiPerformance(
                    operation = "conversation_close",
                    startedAtMillis = startedAt,
                    response = response,
                )
            }
        } catch (throwable: Throwable) {
            analytics.logApiFailure(
                operation = "conversation_close",
                startedAtMillis = startedAt,
            )
            analytics.logThrowable(throwable)
            throw throwable
        }
    }

    /**
     * Sends a PATCH with a null body; Unit is the body type argument because no request object is
     * sent.
     */
    override suspend fun markConversationAsRead(conversationId: String): ApiResponse<JsonElement> {
        val startedAt = Clock.System.now().toEpochMilliseconds()
        return try {
            networkClient.patch<ApiResponse<JsonElement>, Unit>(
                endPoint = "conversations/markAsRead/$conversationId",
                body = null,
            ).also { response ->
                analytics.logApiPerformance(
                    operation = "conversation_mark_read",
                    startedAtMillis = startedAt,
                    response = response,
                )
            }
        } catch (throwable: Throwable) {
            analytics.logApiFailure(
                operation = "conversation_mark_read",
                startedAtMillis = startedAt,
            )
            analytics.logThrowable(throwable)
            throw throwable
        }
    }

    /**
     * Sends a POST with a CreateSupportConversationRequest, passed with the body type Any, and
     * returns the server's response without checking it.
     */
    override suspend fun createSupportConversation(subject: String): ApiResponse<SupportConversation> {
        val startedAt = Clock.System.now().toEpochMilliseconds()
        return try {
            val request = CreateSupportConversationRequest(subject = subject)
            networkClient.post<ApiResponse<SupportConversation>, Any>(
                endPoint = "conversations/support",
                body = request,
            ).also { response ->
                analytics.logApiPerformance(
                    operation = "support_conversation_create",
                    startedAtMillis = startedAt,
                    response = response,
                )
            }
        } catch (throwable: Throwable) {
            analytics.logApiFailure(
                operation = "support_conversation_create",
                startedAtMillis = startedAt,
            )
            analytics.logThrowable(throwable)
            throw throwable
        }
    }
}
