/*
 * Posts and cancels Android system notifications for LocalNotification values. Construction
 * registers a high-importance channel on API 26 and above, and every post targets that channel
 * through CHANNEL_ID. Before each post, canPost checks both the runtime permission and the user's
 * app-level switch; if either check fails, the notification is dropped without a trace.
 * Notifications are keyed by the pair of notification.id and NOTIFICATION_ID, so a later
 * notification with the same id replaces the earlier one, and cancelling uses the same pair.
 */
package com.dorvelin.dorvelin.domain.feature.notification

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification

/**
 * System notifications on Android. A tap opens the app's launcher activity with the notification's
 * deep link in the "extra_deep_link" extra, which MainActivity routes.
 */
class PlatformNotificationManagerAndroid(
    private val context: Context,
) : PlatformNotificationManager {

    /**
     * Channels exist only from API 26; on older versions NotificationCompat ignores the channel
     * id.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
        }
    }

    /**
     * The runtime prompt needs an activity, so this only reports whether notifications may be
     * posted.
     */
    override suspend fun requestPermission(): Boolean = canPost()

    override suspend fun showNotification(notification: LocalNotification) {
        // Without permission, or with notifications switched off, the call returns and nothing is
        // shown or queued.
        if (!canPost()) return
        // The small icon is the app's own icon, taken from applicationInfo.
        val builder = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
        // If the package has no launch intent, the notification is posted without a tap action.
        contentIntent(notification)?.let { builder.setContentIntent(it) }
        // The string id is the tag and NOTIFICATION_ID is a fixed number, so only the tag tells
        // notifications apart.
        NotificationManagerCompat.from(context).notify(notification.id, NOTIFICATION_ID, builder.build())
    }

    override fun cancelNotification(id: String) {
        // Uses the same tag and number as showNotification so that it removes the matching
        // notification.
        NotificationManagerCompat.from(context).cancel(id, NOTIFICATION_ID)
    }

    private fun canPost(): Boolean {
        // Below API 33 there is no runtime notification permission, so granted is true there.
        val granted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED
        return granted && NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    private fun contentIntent(notification: LocalNotification): PendingIntent? {
        // Returns null when the package has no launcher activity.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return null
        // SINGLE_TOP lets an activity already on top receive the intent through onNewIntent
        // instead of starting a new instance.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        notification.deepLink?.let { intent.putExtra(EXTRA_DEEP_LINK, it) }
        // PendingIntents match on intent and request code but not on extras, so using the id's
        // hash as the request code keeps one PendingIntent per id. FLAG_UPDATE_CURRENT then puts
        // the newest deep-link extra into it when the same id is posted again.
        return PendingIntent.getActivity(
            context,
            notification.id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    private companion object {
        const val CHANNEL_ID = "app_notifications"
        const val CHANNEL_NAME = "Notifications"
        const val EXTRA_DEEP_LINK = "extra_deep_link"
        /**
         * One numeric id is shared by every notification; the string tag is what separates them.
         */
        const val NOTIFICATION_ID = 1
    }
}
