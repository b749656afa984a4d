/*
 * Reports an announcement as clicked through the repository and turns the reply into one
 * DataResult, emitted from a flow that is passed to the inherited execute.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.useCase

import com.dorvelin.dorvelin.domain.feature.announcements.repository.AnnouncementRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class MarkAnnouncementAsClickedUseCaseImpl(
    private val repository: AnnouncementRepository,
    private val stringProvider: StringResourceProvider
) : BaseUseCase(), MarkAnnouncementAsClickedUseCase {

    override operator fun invoke(announcementId: String): Flow<DataResult<Unit>> = execute {
        flow {
            val response = repository.markAnnouncementAsClicked(announcementId)
            // Only an explicit true counts as success, so a false or null success flag both become
            // an error.
            if (response.success == true) {
                emit(DataResult.Success(Unit))
            } else {
                // Uses the response message when present, otherwise the localized unknown-error
                // string.
                emit(DataResult.Error(Exception(response.message ?: stringProvider.getString(Res.string.error_unknown))))
            }
        }
    }
}
