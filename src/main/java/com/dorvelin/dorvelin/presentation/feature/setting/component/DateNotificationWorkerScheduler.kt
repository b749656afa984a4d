package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import com.dorvelin.dorvelin.util.AndroidContextProvider
import com.dorvelin.dorvelin.util.DateNotificationManager
import com.dorvelin.dorvelin.util.DateRefreshWorker
import com.russhwolf.settings.Settings
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Turns the date notification on or off and stores the choice.
 */
object DateNotificationWorkerScheduler : KoinComponent {

    val settings: Settings by inject()

    fun schedule(enabled: Boolean) {
        val context = AndroidContextProvider.context  // Application context
        // The choice is saved before any scheduling, so it stays stored even if a later step
        // throws.
        settings.putBoolean("date_notification_enabled", enabled)

        if (enabled) {
            // Show the notification right away
            DateNotificationManager.showNotification(context)

            // Alarm at midnight so the notification follows the date change
            DateNotificationManager.scheduleMidnightAlarm(context)

            // Periodic backup refresh every 8 hours, starting at the next midnight
            val now = Calendar.getInstance()
            val midnight = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                // Today's 00:00:00 has almost always passed, so the start moves to the next day's
                // midnight.
                if (before(now)) {
                    add(Calendar.HOUR_OF_DAY, 24)
                }
            }
            // For example, at 22:30 the delay is 1.5 hours, which is 5,400,000 ms.
            val initialDelay = midnight.timeInMillis - now.timeInMillis

            val workRequest = PeriodicWorkRequestBuilder<DateRefreshWorker>(
                8, TimeUnit.HOURS
            )
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .build()

            // UPDATE keeps one job under this name, so enabling again does not add a second
            // worker.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "DateNotificationRefresh",
                ExistingPeriodicWorkPolicy.UPDATE,
                workRequest
            )
        } else {
            // Cancel the notification, the alarm and the periodic work
            DateNotificationManager.cancelNotification(context)
            DateNotificationManager.cancelMidnightAlarm(context)
            // This must be the same unique name used when enqueuing, or the periodic work keeps
            // running.
            WorkManager.getInstance(context).cancelUniqueWork("DateNotificationRefresh")
        }
    }
}

/**
 * Called by the settings switch: schedules or cancels the date notification and stores the choice.
 */
fun handleDateNotificationChange(enabled: Boolean) {
    DateNotificationWorkerScheduler.schedule(enabled)
}
