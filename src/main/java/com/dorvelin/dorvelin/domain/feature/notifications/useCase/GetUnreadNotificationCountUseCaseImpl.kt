/*
 * Reads the unread count through NotificationRepository and maps the reply to a single DataResult
 * through BaseUseCase's executeResult.
 */
package com.dorvelin.dorvelin.domain.feature.notifications.useCase

import com.dorvelin.dorvelin.domain.feature.notifications.repository.NotificationRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_fetch_data
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class GetUnreadNotificationCountUseCaseImpl(
    private val repository: NotificationRepository,
    private val stringProvider: StringResourceProvider,
) : GetUnreadNotificationCountUseCase, BaseUseCase() {

    override operator fun invoke(): Flow<DataResult<Int>> = executeResult {
        val response = repository.getUnreadCount()
        val count = response.data
        // Unlike the notifications page, a successful reply with a null count counts as an error
        // here, not as zero.
        if (response.isSuccessful() && count != null) {
            DataResult.Success(count)
        } else {
            // The message falls back in order: Persian server text, then the plain message, then
            // the localized fetch error.
            DataResult.Error(
                Exception(
                    response.persianMessage
                        ?: response.message
                        ?: stringProvider.getString(Res.string.error_fetch_data)
                )
            )
        }
    }
}
