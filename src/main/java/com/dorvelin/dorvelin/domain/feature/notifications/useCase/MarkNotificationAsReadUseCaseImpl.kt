/*
 * Marks one notification as read through the repository and emits the outcome as a single
 * DataResult, with the flow passed through BaseUseCase's execute.
 */
package com.dorvelin.dorvelin.domain.feature.notifications.useCase

import com.dorvelin.dorvelin.domain.feature.notifications.repository.NotificationRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class MarkNotificationAsReadUseCaseImpl(
    private val repository: NotificationRepository,
    private val stringProvider: StringResourceProvider,
) : MarkNotificationAsReadUseCase, BaseUseCase() {

    override operator fun invoke(id: String): Flow<DataResult<Unit>> = execute {
        flow {
            val response = repository.markAsRead(id)
            // Only an explicit true counts as success, so a false or null success flag both lead
            // to the error branch.
            if (response.success == true) {
                emit(DataResult.Success(Unit))
            } else {
                // Uses the response's own message when present, otherwise the localized
                // unknown-error string, so the emitted exception always carries text.
                val message = response.message
                    ?: stringProvider.getString(Res.string.error_unknown)
                emit(DataResult.Error(Exception(message)))
            }
        }
    }
}
