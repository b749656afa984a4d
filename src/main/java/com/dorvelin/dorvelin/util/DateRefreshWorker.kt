package com.dorvelin.dorvelin.util

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

/**
 * Periodic backup for the midnight alarm: redraws the date notification so it never shows a
 * past day for long.
 */
class DateRefreshWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result {
        DateNotificationManager.showNotification(applicationContext)
        return Result.success()
    }
}
