/*
 * Fetches one page of announcements through AnnouncementRepository and maps the ApiResponse into a
 * single DataResult, emitted from a flow that is passed to BaseUseCase.execute. The error text
 * comes from the response or, when the response has none, from a localized fallback supplied by
 * StringResourceProvider.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.useCase

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.announcements.repository.AnnouncementRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_unknown
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAnnouncementsUseCaseImpl(
    private val repository: AnnouncementRepository,
    private val stringProvider: StringResourceProvider,
): BaseUseCase(), GetAnnouncementsUseCase {
    override operator fun invoke(
        page: AnnouncementPage,
        pageNumber: Int,
        limit: Int
    ): Flow<DataResult<PagedItems<Announcement>>> = execute {
        flow {
            val result = repository.getAnnouncements(page, pageNumber, limit)
            // Success needs both a success flag of true and non-null data; a null flag counts as
            // failure, and so does a true flag with no data.
            if (result.success == true && result.data != null) {
                emit(DataResult.Success(result.data))
            } else {
                // When persianMessage is null, the error falls back to the error_unknown string
                // resource.
                emit(DataResult.Error(Exception(result.persianMessage ?: stringProvider.getString(Res.string.error_unknown))))
            }
        }
    }
}
