/*
 * Server access for the user's notifications: fetching a page of them, reading the unread count
 * and marking one as read, each wrapped in ApiResponse.
 */
package com.dorvelin.dorvelin.domain.feature.notifications.repository

import com.dorvelin.dorvelin.domain.feature.notifications.entity.Notification
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.serialization.json.JsonElement

interface NotificationRepository {
    suspend fun getNotifications(page: Int, limit: Int): ApiResponse<PagedItems<Notification>>
    suspend fun getUnreadCount(): ApiResponse<Int>
    suspend fun markAsRead(id: String): ApiResponse<JsonElement>
}
