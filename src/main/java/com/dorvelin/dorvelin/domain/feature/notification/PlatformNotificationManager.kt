/*
 * Platform side of notifications: asks for permission, posts a system notification, and cancels
 * one by id.
 */
package com.dorvelin.dorvelin.domain.feature.notification

import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification

interface PlatformNotificationManager {
    suspend fun requestPermission(): Boolean
    suspend fun showNotification(notification: LocalNotification)
    fun cancelNotification(id: String)
}
