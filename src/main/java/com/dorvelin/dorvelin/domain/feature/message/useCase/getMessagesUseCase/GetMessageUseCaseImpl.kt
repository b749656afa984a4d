/*
 * Loads a page of messages cache-first. It emits any cached page, then fetches the same page
 * remotely through the repository, writes it into the cache and re-reads the cache, so the last
 * emission reflects what was stored. The whole flow is built inside the base class's execute
 * wrapper. The steps run strictly in order (cache read, fetch, save, re-read), so a collector
 * receives one or two Success values per call.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase.getMessagesUseCase

import com.dorvelin.dorvelin.domain.feature.filestorage.repository.FileDownloaderRepository
import com.dorvelin.dorvelin.domain.feature.message.model.GetMessagesParams
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetMessageUseCaseImpl(
    val repository: MessageRepository,
    private val fileDownloaderRepository: FileDownloaderRepository
) : BaseUseCase(),
    GetMessageUseCase {
    override suspend operator fun invoke(params: GetMessagesParams): Flow<DataResult<PagedItems<Message>>> {
        return execute {
            flow {
                    // get cached message
                    val localMessages = repository.getLocalMessages(
                        params.conversationId,
                        params.page,
                        params.limit
                    )
                    // A cache miss (null) skips this early emission, so the caller sees only the
                    // final result.
                    if (localMessages != null) {
                        emit(DataResult.Success(localMessages))
                    }

                    // fetch message from api
                    val remoteMessages = repository.fetchRemoteMessages(params)

                    // cache messages
                    repository.saveMessagesToCache(
                        params.conversationId,
                        params.page,
                        remoteMessages
                    )

                    // get cached message
                    val updatedLocalMessages = repository.getLocalMessages(
                        params.conversationId,
                        params.page,
                        params.limit
                    )

                    // The re-read page takes its total from the remote result, so the reported
                    // total follows the server's count rather than whatever the cached copy holds.
                    if (updatedLocalMessages != null) {
                        emit(
                            DataResult.Success(
                                updatedLocalMessages.copy(
                                    total = remoteMessages.total
                                )
                            )
                        )
                    } else {
                        // If the cache still returns null after saving, the remote page is emitted
                        // unchanged.
                        emit(DataResult.Success(remoteMessages))
                    }
                }
        }

    }
}
