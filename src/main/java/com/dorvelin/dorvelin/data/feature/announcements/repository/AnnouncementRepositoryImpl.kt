/*
 * Fetches paged active announcements and posts click and cancel marks for a single announcement
 * through the shared NetworkClient. It also sends timing and failure events to the
 * AnalyticsManager. Each of the three methods follows the same pattern: it records a start time,
 * makes one request, and passes the result to logApiPerformance under its own metric name. On any
 * throwable it calls logApiFailure and logThrowable, then rethrows. No state is shared between
 * calls apart from the two injected dependencies.
 */
package com.dorvelin.dorvelin.data.feature.announcements.repository

import com.dorvelin.dorvelin.data.network.post
import com.dorvelin.dorvelin.data.network.get
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.feature.announcements.model.MarkAnnouncementAsCanceledRequest
import com.dorvelin.dorvelin.data.feature.announcements.model.MarkAnnouncementAsClickedRequest
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.announcements.entity.AnnouncementPage
import com.dorvelin.dorvelin.domain.feature.announcements.repository.AnnouncementRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlin.time.Clock
import kotlinx.serialization.json.JsonElement

class AnnouncementRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager,
) : AnnouncementRepository {

    override suspend fun getAnnouncements(
        page: AnnouncementPage,
        pageNumber: Int,
        limit: Int,
    ): ApiResponse<PagedItems<Announcement>> {
        // The query string is built by hand and values are inserted as they are; for example, a
        // page named HOME with pageNumber 2 and limit 10 ends in
        // "&where[page]=HOME&page=2&limit=10".
        val endpoint = "announcements/active?include=image&include=video" +
            "&where[page]=${page.name}" +
            "&page=$pageNumber" +
            "&limit=$limit"

        // The start time is taken before the request so the same epoch-millisecond value feeds
        // both the success log and the failure log.
        val startedAt = Clock.System.now().toEpochMilliseconds()
        return try {
            val response = networkClient.get<ApiResponse<PagedItems<Announcement>>>(endpoint)

            // The page name is passed as extra context, so events from different pages can be told
            // apart under one metric name.
            analytics.logApiPerformance(
                "announcements_fetch",
                startedAt,
                response,
                "page=${page.name}",
            )

            // The ApiResponse is returned unchanged; this method never inspects its contents.
            response
        } catch (throwable: Throwable) {
            analytics.logApiFailure(
                "announcements_fetch",
                startedAt,
                "page=${page.name}",
            )
            analytics.logThrowable(throwable)
            // Rethrowing after logging means callers still see the original throwable, including
            // coroutine cancellation, rather than a swallowed result.
            throw throwable
        }
    }

    override suspend fun markAnnouncementAsClicked(
        announcementId: String,
    ): ApiResponse<JsonElement> {
        val startedAt = Clock.System.now().toEpochMilliseconds()
        return try {
            // The request body is built inside the try, so a failure while building it is also
            // logged as an API failure.
            val body = MarkAnnouncementAsClickedRequest(announcementId)

            val response = networkClient.post<ApiResponse<JsonElement>>(
                "announcement-views/markAsClicked",
                body,
            )

            analytics.logApiPerformance(
                "announcement_mark_clicked",
                startedAt,
                response,
            )

            response
        } catch (throwable: Throwable) {
            analytics.logApiFailure(
                "announcement_mark_clicked",
                startedAt,
            )
            analytics.logThrowable(throwable)
            throw throwable
        }
    }

    /**
     * This mirrors markAnnouncementAsClicked, differing only in the request type, the endpoint and
     * the metric name.
     */
    override suspend fun markAnnouncementAsCanceled(
        announcementId: String,
    ): ApiResponse<JsonElement> {
        val startedAt = Clock.System.now().toEpochMilliseconds()
        return try {
            val body = MarkAnnouncementAsCanceledRequest(announcementId)

            val response = networkClient.post<ApiResponse<JsonElement>>(
                "announcement-views/markAsCanceled",
                body,
            )

            analytics.logApiPerformance(
                "announcement_mark_canceled",
                startedAt,
                response,
            )

            response
        } catch (throwable: Throwable) {
            analytics.logApiFailure(
                "announcement_mark_canceled",
                startedAt,
            )
            analytics.logThrowable(throwable)
            throw throwable
        }
    }
}
