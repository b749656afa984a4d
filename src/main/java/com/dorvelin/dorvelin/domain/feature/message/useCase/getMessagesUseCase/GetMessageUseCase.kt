/*
 * Declares the contract for loading one page of a conversation's messages as a flow of results,
 * each carrying a paged list of messages.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase.getMessagesUseCase

import com.dorvelin.dorvelin.domain.feature.message.model.GetMessagesParams
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems

import kotlinx.coroutines.flow.Flow

interface GetMessageUseCase {
  suspend operator fun invoke(params: GetMessagesParams): Flow<DataResult<PagedItems<Message>>>
}
