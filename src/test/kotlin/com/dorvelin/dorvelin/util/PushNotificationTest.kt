/*
 * Grants the notification permission, starts the app and hands the messaging service a data-only
 * RemoteMessage with a title, body and deep link. After running the activity for two seconds, it
 * finds the posted notification by its body text. Its content intent must open MainActivity with
 * the deep link in the extra_deep_link extra.
 */
package com.dorvelin.dorvelin.util

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import apphost.HostApplication
import apphost.runFor
import com.dorvelin.dorvelin.MainActivity
import com.dorvelin.dorvelin.startApp
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class PushNotificationTest {
    @Test
    fun pushMessageShowsANotificationWhoseTapOpensTheAppAtItsDeepLink() {
        val application = RuntimeEnvironment.getApplication()
        // On Android 13 and later posting notifications needs this runtime permission, so it is
        // granted before the push arrives.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val app = startApp()
        val message = RemoteMessage.Builder("sender@fcm.googleapis.com")
            .setMessageId("push-1")
            .setData(mapOf("title" to "سفارش", "body" to "پاسخ اپراتور", "deepLink" to "dorvelin://conversations/c1?type=Order"))
            .build()
        // Robolectric builds and creates the service, and the test calls onMessageReceived
        // directly as FCM would.
        Robolectric.buildService(KafinetFirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        // Gives any work the message started two seconds to post the notification.
        runFor(app.activity, Duration.ofSeconds(2))

        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The start also posts the date notification; the push's own is the one with its text.
        val notification = shadowOf(manager).allNotifications.single { shadowOf(it).contentText == "پاسخ اپراتور" }
        // Robolectric's shadow exposes the Intent wrapped by the PendingIntent, which is what a
        // tap would send.
        val tap = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component?.className)
        assertEquals("dorvelin://conversations/c1?type=Order", tap.getStringExtra("extra_deep_link"))
    }
}
