/*
 * Declares the notification contract: a StateFlow holding the current in-app banner, a suspending
 * show, dismissal by id, and hooks for foreground state, current screen and open conversation.
 */
package com.dorvelin.dorvelin.domain.feature.notification

import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification
import kotlinx.coroutines.flow.StateFlow

interface LocalNotificationManager {
    val activeInAppNotification: StateFlow<LocalNotification?>
    suspend fun show(notification: LocalNotification)
    fun dismiss(id: String)
    fun onAppForeground()
    fun onAppBackground()
    fun setScreenCondition(condition: (String) -> Boolean)
    fun setCurrentScreen(screen: String)
    fun onConversationOpened(conversationId: String)
    fun onConversationClosed(conversationId: String)
}
