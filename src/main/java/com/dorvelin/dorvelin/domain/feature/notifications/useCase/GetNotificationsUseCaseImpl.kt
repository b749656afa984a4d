/*
 * Fetches one page from NotificationRepository and turns the ApiResponse into a single DataResult
 * emitted by a flow, which is passed to BaseUseCase's execute. A failed response becomes an Error
 * whose message is the Persian server message, then the plain message, then the localized fetch
 * error.
 */
package com.dorvelin.dorvelin.domain.feature.notifications.useCase

import com.dorvelin.dorvelin.domain.feature.notifications.entity.Notification
import com.dorvelin.dorvelin.domain.feature.notifications.repository.NotificationRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_fetch_data
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetNotificationsUseCaseImpl(
    private val repository: NotificationRepository,
    private val stringProvider: StringResourceProvider,
) : GetNotificationsUseCase, BaseUseCase() {

    override operator fun invoke(page: Int, limit: Int): Flow<DataResult<PagedItems<Notification>>> = execute {
        flow {
            val response = repository.getNotifications(page, limit)
            // A successful reply without data is an empty page.
            if (response.isSuccessful()) {
                // For example, page 2 with limit 20 and no data emits PagedItems(page = 2, limit =
                // 20), with its other fields left at their defaults.
                emit(DataResult.Success(response.data ?: PagedItems(page = page, limit = limit)))
            } else {
                val message = response.persianMessage
                    ?: response.message
                    ?: stringProvider.getString(Res.string.error_fetch_data)
                // The error is emitted as a value rather than thrown, so collectors receive it as
                // a normal result.
                emit(DataResult.Error(Exception(message)))
            }
        }
    }
}
