/*
 * Checks that starting the app posts the date notification with a Persian-calendar date and
 * enqueues the refresh work. Calling the settings handler with false must then remove the
 * notification and cancel that work. The date notification is the one whose content intent carries
 * from_date_notification.
 */
package com.dorvelin.dorvelin.presentation.feature.setting

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import apphost.HostApplication
import com.dorvelin.dorvelin.presentation.feature.setting.component.handleDateNotificationChange
import com.dorvelin.dorvelin.startApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class)
class DateNotificationTest {
    @Test
    fun firstStartPostsTodaysJalaliDateAndSwitchingItOffRemovesIt() {
        val application = RuntimeEnvironment.getApplication()
        // Granting the notification permission before start lets the app post the date
        // notification.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // No login step follows; starting the app is enough for the notification and the refresh
        // work.
        startApp()
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        fun dateNotification(): Notification? = shadowOf(manager).allNotifications.firstOrNull {
            shadowOf(it.contentIntent).savedIntent.getBooleanExtra("from_date_notification", false)
        }
        // The !! fails the test if no date notification was posted.
        val text = shadowOf(dateNotification()!!).contentText.toString()
        // The text must be a year from 1400 to 1499, then a two-digit month and a two-digit day,
        // each separated by a slash.
        assertTrue(text, Regex("14\\d\\d/\\d\\d/\\d\\d").matches(text))
        val work = WorkManager.getInstance(application).getWorkInfosForUniqueWork("DateNotificationRefresh").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)

        // The settings handler is called directly, without the UI, to turn the notification off.
        handleDateNotificationChange(false)
        assertEquals(null, dateNotification())
        // The work is read again, because the earlier list keeps the state it had when it was
        // read.
        val cancelled = WorkManager.getInstance(application).getWorkInfosForUniqueWork("DateNotificationRefresh").get()
        assertEquals(WorkInfo.State.CANCELLED, cancelled.single().state)
    }
}
