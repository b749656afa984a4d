/*
 * Marks one notification as read by its id and reports the outcome as a DataResult flow.
 */
package com.dorvelin.dorvelin.domain.feature.notifications.useCase

import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface MarkNotificationAsReadUseCase {
    operator fun invoke(id: String): Flow<DataResult<Unit>>
}
