/*
 * Fetches one page of the user's notifications as a flow of results; limit defaults to 20 per
 * page.
 */
package com.dorvelin.dorvelin.domain.feature.notifications.useCase

import com.dorvelin.dorvelin.domain.feature.notifications.entity.Notification
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow

interface GetNotificationsUseCase {
    operator fun invoke(page: Int, limit: Int = 20): Flow<DataResult<PagedItems<Notification>>>
}
