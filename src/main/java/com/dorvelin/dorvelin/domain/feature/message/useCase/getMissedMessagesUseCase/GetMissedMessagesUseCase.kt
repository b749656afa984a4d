/*
 * Declares the contract for fetching missed-message entries as a flow of results wrapping their
 * list.
 */
package com.dorvelin.dorvelin.domain.feature.message.useCase.getMissedMessagesUseCase

import com.dorvelin.dorvelin.domain.feature.message.model.MissedMessageResponse
import com.dorvelin.dorvelin.domain.utils.DataResult

import kotlinx.coroutines.flow.Flow

interface GetMissedMessagesUseCase {
    suspend operator fun invoke(): Flow<DataResult<List<MissedMessageResponse>>>
}
