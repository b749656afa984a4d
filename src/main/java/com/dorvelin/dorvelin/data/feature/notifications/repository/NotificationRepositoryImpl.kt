/*
 * Calls the notifications endpoints through NetworkClient and wraps each call in logged, which
 * times it and reports the outcome to analytics. Each public method names an analytics operation
 * and passes its request as a suspend lambda. On a returned response logged records performance.
 * On any Throwable it records a failure and the throwable, then rethrows it, so callers still see
 * the error.
 */
package com.dorvelin.dorvelin.data.feature.notifications.repository

import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.data.network.get
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.patch
import com.dorvelin.dorvelin.domain.feature.notifications.entity.Notification
import com.dorvelin.dorvelin.domain.feature.notifications.repository.NotificationRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlin.time.Clock
import kotlinx.serialization.json.JsonElement

/**
 * The user's notifications on the server. Failures are logged and rethrown, like the other
 * repositories.
 */
class NotificationRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager,
) : NotificationRepository {

    /**
     * page and limit go straight into the query string, and the server is asked to order results
     * newest first by createdAt.
     */
    override suspend fun getNotifications(page: Int, limit: Int): ApiResponse<PagedItems<Notification>> =
        logged("notifications_fetch", "page=$page") {
            networkClient.get("notifications?page=$page&limit=$limit&orderBy[createdAt]=DESC")
        }

    override suspend fun getUnreadCount(): ApiResponse<Int> =
        logged("notifications_unread_count") { networkClient.get("notifications/unread-count") }

    override suspend fun markAsRead(id: String): ApiResponse<JsonElement> =
        logged("notification_mark_read") {
            // The PATCH carries a null body; the type arguments name the expected response type
            // and a Unit body type.
            networkClient.patch<ApiResponse<JsonElement>, Unit>("notifications/markAsRead/$id", null)
        }

    private suspend fun <T> logged(
        operation: String,
        detail: String? = null,
        request: suspend () -> ApiResponse<T>,
    ): ApiResponse<T> {
        // Both log calls receive this start time in epoch milliseconds, whichever way the request
        // ends.
        val start = Clock.System.now().toEpochMilliseconds()
        return try {
            request().also { analytics.logApiPerformance(operation, start, it, detail) }
        } catch (e: Throwable) {
            analytics.logApiFailure(operation, start, detail)
            analytics.logThrowable(e)
            // Catching Throwable also catches coroutine cancellation, which is logged as a failure
            // and then rethrown unchanged.
            throw e
        }
    }
}
