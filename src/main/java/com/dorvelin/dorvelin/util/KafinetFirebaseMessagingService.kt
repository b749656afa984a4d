/*
 * Turns incoming push messages into local notifications and passes refreshed push tokens to a
 * background upload worker. For each message it queues a conversations refresh, then reads title,
 * body and image from the notification block, falling back to the data map. On the
 * development-server flavor it also shows a debug toast. If there is a title or body, it builds
 * and shows the notification on a shared background scope, and any failure is sent to the crash
 * reporter.
 */
package com.dorvelin.dorvelin.util

import android.widget.Toast
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.dorvelin.dorvelin.config.Flavor
import com.dorvelin.dorvelin.config.FlavorConfig
import com.dorvelin.dorvelin.domain.feature.notification.PlatformNotificationManager
import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification
import com.dorvelin.dorvelin.util.crash.CrashReporter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Service to handle push notifications.
 */
class KafinetFirebaseMessagingService : FirebaseMessagingService(), KoinComponent {

    private val platformNotificationManager: PlatformNotificationManager by inject()
    private val crashReporter: CrashReporter by inject()

    companion object {
        // Shared by all service instances; the SupervisorJob keeps one failed launch from
        // cancelling the others.
        private val messagingScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // This is queued before the empty-content check, so data-only messages still trigger a
        // refresh.
        FcmConversationsRefreshWorker.enqueue(applicationContext)

        val title = remoteMessage.notification?.title ?: remoteMessage.data["title"]
        val body = remoteMessage.notification?.body ?: remoteMessage.data["body"]
        val imageUrl = remoteMessage.notification?.imageUrl?.toString() ?: remoteMessage.data["imageUrl"]
        val deepLink = remoteMessage.data["deepLink"]

        if (FlavorConfig.currentFlavor == Flavor.DevelopmentServer) {
            val toastMessage = "FCM [Dev]: ${title ?: "No Title"} - ${body ?: "Data Payload"}"
            CoroutineScope(Dispatchers.Main).launch {
                Toast.makeText(applicationContext, toastMessage, Toast.LENGTH_LONG).show()
            }
        }

        // Both fields must be missing or empty to skip; for example, title "" with body null shows
        // no notification.
        if (title.isNullOrEmpty() && body.isNullOrEmpty()) return

        messagingScope.launch {
            runCatching {
                // When messageId is null, the sent time converted to a string is used as the id.
                val notification = LocalNotification(
                    id = remoteMessage.messageId ?: remoteMessage.sentTime.toString(),
                    title = title.orEmpty(),
                    body = body.orEmpty(),
                    imageUrl = imageUrl,
                    deepLink = deepLink
                )
                platformNotificationManager.showNotification(notification)
            }.onFailure { crashReporter.recordException(it) }
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FcmTokenUploadWorker.enqueue(applicationContext, token)
    }

}
