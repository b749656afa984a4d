package com.dorvelin.dorvelin.domain.feature.message.useCase.observeMissedMessagesCountUseCase

import kotlinx.coroutines.flow.Flow

/**
 * The total of missed messages, updated whenever the missed-messages sync stores a new count.
 */
interface ObserveMissedMessagesCountUseCase {
    operator fun invoke(): Flow<Int>
}
