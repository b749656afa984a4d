/*
 * Turns ConversationRepository calls into flows of DataResult and derives badge counts from the
 * locally observed conversation lists. getConversations emits the cached page first when there is
 * one, then fetches the remote page, saves it to the cache and emits it. getConversation and
 * markConversationAsRead map a response to Success, or to an Error carrying persianMessage or a
 * localized fallback string. The counting methods each map observeLocalConversations, so they emit
 * again whenever the cached list for that type changes.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.useCase

import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationStatus
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.domain.feature.conversation.repository.ConversationRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_fetch_data
import ixsalor.composeapp.generated.resources.error_unknown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Conversation lists are cached per type under the type's name, the key the repository uses for
 * single conversations too.
 */
class ConversationUseCaseImpl(
    private val repository: ConversationRepository,
    private val stringProvider: StringResourceProvider,
) : BaseUseCase(), ConversationUseCase {

    /**
     * A collector may see two Success values, the cached page and then the remote one, in that
     * order.
     */
    override suspend fun getConversations(
        page: Int,
        limit: Int,
        type: ConversationsType,
        conversationStatus: List<ConversationStatus>,
    ): Flow<DataResult<PagedItems<Conversations>>> = execute {
        flow {
            // The cached page is shown first; a cache miss emits nothing here.
            repository.getLocalConversations(conversationStatus.map { it.name }, page, limit, type.name)
                ?.let { emit(DataResult.Success(it)) }
            val remote = repository.fetchRemoteConversations(conversationStatus, page, limit, type.name)
            // Saving before emitting means a failure in the save stops the remote page from being
            // emitted.
            repository.saveConversationsToCache(conversationStatus, page, remote, type.name)
            emit(DataResult.Success(remote))
        }
    }

    /**
     * Calls the repository lookup that takes only statuses, with no page, limit or type, and emits
     * its list once.
     */
    override suspend fun getLocalConversations(
        conversationStatus: List<ConversationStatus>,
    ): Flow<List<Conversations>> = flow { emit(repository.getLocalConversations(conversationStatus)) }

    override fun observeLocalConversations(type: ConversationsType): Flow<List<Conversations>> =
        repository.observeLocalConversations(type.name)

    override suspend fun getConversation(conversationId: String): Flow<DataResult<ConversationDetail>> = execute {
        flow {
            val response = repository.getConversation(conversationId)
            val detail = response.data
            // A successful response with null data still becomes an Error, so Success always
            // carries a detail.
            if (response.isSuccessful() && detail != null) {
                emit(DataResult.Success(detail))
            } else {
                emit(DataResult.Error(Exception(response.persianMessage ?: stringProvider.getString(Res.string.error_fetch_data))))
            }
        }
    }

    override suspend fun markConversationAsRead(conversationId: String): Flow<DataResult<Unit>> = execute {
        flow {
            val response = repository.markConversationAsRead(conversationId)
            // Only an explicit true counts as success; false and null both become an Error.
            if (response.success == true) {
                emit(DataResult.Success(Unit))
            } else {
                emit(DataResult.Error(Exception(response.persianMessage ?: stringProvider.getString(Res.string.error_unknown))))
            }
        }
    }

    /**
     * Example: Order conversations with statuses PENDING, PENDING and COMPLETED give a count of 2.
     */
    override suspend fun getLocalPendingConversationsCount(): Flow<Int> =
        observeLocalConversations(ConversationsType.Order)
            .map { list -> list.count { it.status2 == ConversationStatus.PENDING } }

    /**
     * A null me or unreadCount counts as 0. Example: counts of 3, null and 2 sum to 5.
     */
    override suspend fun getLocalOrderUnreadMessagesCount(): Flow<Int> =
        observeLocalConversations(ConversationsType.Order)
            .map { list -> list.sumOf { it.me?.unreadCount ?: 0 } }

    /**
     * Every status outside CLOSED_STATUSES counts as open. Example: PENDING, COMPLETED and
     * REFUNDED give 1.
     */
    override suspend fun getLocalSupportOpenConversationsCount(): Flow<Int> =
        observeLocalConversations(ConversationsType.Support)
            .map { list -> list.count { it.status2 !in CLOSED_STATUSES } }

    private companion object {
        val CLOSED_STATUSES = setOf(ConversationStatus.COMPLETED, ConversationStatus.CANCELED, ConversationStatus.REFUNDED)
    }
}
