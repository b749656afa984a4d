/*
 * Reports a canceled announcement through AnnouncementRepository and turns its ApiResponse into
 * one DataResult, emitted from a flow that is handed to BaseUseCase.execute.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.useCase

import com.dorvelin.dorvelin.domain.feature.announcements.repository.AnnouncementRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown
import kotlin.Unit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarkAnnouncementAsCanceledUseCaseImpl(
    private val repository: AnnouncementRepository,
    private val stringProvider: StringResourceProvider,
): BaseUseCase(), MarkAnnouncementAsCanceledUseCase {
    override operator fun invoke(announcementId: String): Flow<DataResult<Unit>> = execute {
        flow {
            val result = repository.markAnnouncementAsCanceled(announcementId)
            // Only the success flag is checked here. Any data in the response is discarded, and
            // Unit is emitted instead.
            if (result.success == true) {
                emit(DataResult.Success(Unit))
            } else {
                // This path reads message rather than persianMessage, and falls back to
                // error_unknown when message is null.
                emit(DataResult.Error(Exception(result.message ?: stringProvider.getString(Res.string.error_unknown))))
            }
        }
    }
}
