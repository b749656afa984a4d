/*
 * Contract for requesting a card number for an optional conversation id.
 */
package com.dorvelin.dorvelin.domain.feature.payment.useCase

import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface RequestCardNumberUseCase {
    operator fun invoke(conversationId: String?): Flow<DataResult<Unit>>
}
