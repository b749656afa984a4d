/*
 * Checks the settings switch for the date notification. With notification permission granted,
 * turning the switch off must remove the posted date notification and cancel the refresh work, and
 * turning it back on must post it again and enqueue the work. Notifications are read through
 * Robolectric's NotificationManager shadow, and the work through WorkManager.
 */
package com.dorvelin.dorvelin.presentation.feature.setting

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import androidx.work.WorkInfo
import androidx.work.WorkManager
import apphost.HostApplication
import com.dorvelin.dorvelin.await
import com.dorvelin.dorvelin.startLoggedIn
import com.dorvelin.dorvelin.tap
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_open_menu
import ixsalor.composeapp.generated.resources.drawer_settings
import ixsalor.composeapp.generated.resources.setting_date_in_notif
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = HostApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class DateNotificationSwitchTest {
    @Test
    fun switchingItBackOnInSettingsPostsAndSchedulesIt() {
        val application = RuntimeEnvironment.getApplication()
        // Granting the notification permission before start lets the app post the date
        // notification.
        shadowOf(application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val app = startLoggedIn("09121500041")
        app.await(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.cd_open_menu))
        app.tap(app.string(Res.string.drawer_settings))
        val switch = app.string(Res.string.setting_date_in_notif)
        app.await(switch)
        val manager = application.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Counts posted notifications whose content intent carries from_date_notification set to
        // true, the extra that marks the date notification.
        fun posted() = shadowOf(manager).allNotifications.count {
            shadowOf(it.contentIntent).savedIntent.getBooleanExtra("from_date_notification", false)
        }
        // Reads the unique work named DateNotificationRefresh; single fails unless exactly one
        // entry exists.
        fun work() = WorkManager.getInstance(application).getWorkInfosForUniqueWork("DateNotificationRefresh").get().single().state

        // The first tap turns the setting off, so nothing may be posted and the refresh work must
        // be cancelled.
        app.tap(switch)
        assertEquals(0, posted())
        assertEquals(WorkInfo.State.CANCELLED, work())
        // The second tap turns it back on: exactly one date notification and the work enqueued
        // again.
        app.tap(switch)
        assertEquals(1, posted())
        assertEquals(WorkInfo.State.ENQUEUED, work())
    }
}
