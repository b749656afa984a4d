/*
 * Emits the number of unread notifications, wrapped in a DataResult, as a flow.
 */
package com.dorvelin.dorvelin.domain.feature.notifications.useCase

import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface GetUnreadNotificationCountUseCase {
    operator fun invoke(): Flow<DataResult<Int>>
}
