/*
 * Passes the repository's missed-messages count flow straight through, with no mapping or error
 * handling.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase.observeMissedMessagesCountUseCase

import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import kotlinx.coroutines.flow.Flow

class ObserveMissedMessagesCountUseCaseImpl(
    private val repository: MessageRepository,
) : ObserveMissedMessagesCountUseCase {
    /**
     * Each call returns the repository's flow as it is.
     */
    override fun invoke(): Flow<Int> = repository.observeMissedMessagesCount()
}
