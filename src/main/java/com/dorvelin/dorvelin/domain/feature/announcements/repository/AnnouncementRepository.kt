/*
 * Defines how announcements are read and acted on: one call loads a page of them for an
 * AnnouncementPage, and two others report a click or a cancel by id, each returning an
 * ApiResponse.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.repository

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.serialization.json.JsonElement

interface AnnouncementRepository {
    /**
     * Callers that leave out paging get page 1 with a limit of 10.
     */
    suspend fun getAnnouncements(
        page: AnnouncementPage,
        pageNumber: Int = 1,
        limit: Int = 10
    ): ApiResponse<PagedItems<Announcement>>

    suspend fun markAnnouncementAsClicked(announcementId: String): ApiResponse<JsonElement>
    suspend fun markAnnouncementAsCanceled(announcementId: String): ApiResponse<JsonElement>
}
