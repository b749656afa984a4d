package com.dorvelin.dorvelin.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Woken by the midnight alarm: redraws the date notification for the new day and sets the alarm
 * for the next midnight.
 */
class DateNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        DateNotificationManager.showNotification(context)
        DateNotificationManager.scheduleMidnightAlarm(context)
    }
}
