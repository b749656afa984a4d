/*
 * Declares the entry point that turns a request for one page of announcements into a Flow of
 * DataResult, so callers receive success or error as emitted values rather than as thrown
 * exceptions.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.useCase

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow

interface GetAnnouncementsUseCase {
    operator fun invoke(
        page: AnnouncementPage,
        pageNumber: Int = 1,
        limit: Int = 10
    ): Flow<DataResult<PagedItems<Announcement>>>
}
