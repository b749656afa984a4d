/*
 * Fetches missed messages once, caches them and stores their summed count, returning the list
 * through the base class's executeSingle wrapper.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase.getMissedMessagesUseCase

import com.dorvelin.dorvelin.domain.feature.message.model.MissedMessageResponse
import com.dorvelin.dorvelin.domain.feature.message.repository.MessageRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult

import kotlinx.coroutines.flow.Flow

class GetMissedMessagesUseCaseImpl(
    private val repository: MessageRepository
) : BaseUseCase(), GetMissedMessagesUseCase {

    override suspend fun invoke(): Flow<DataResult<List<MissedMessageResponse>>> {
        return executeSingle {
            val response = repository.getMissedMessages()
            // Both a true success flag and non-null data are required; a null flag counts as
            // failure.
            if (response.success == true && response.data != null) {
                repository.saveMissedMessagesToCache(response.data)
                // The total is the sum of each entry's count, e.g. counts 3 and 5 give 8.
                val totalMissed = response.data.sumOf { it.count }
                repository.updateMissedMessagesCount(totalMissed)
                response.data
            } else {
                // The error text prefers persianMessage, then message, then a fixed fallback.
                throw Exception(response.persianMessage ?: response.message ?: "Failed to fetch missed messages")
            }
        }
    }
}
