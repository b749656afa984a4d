package com.dorvelin.dorvelin.util

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.dorvelin.dorvelin.domain.feature.users.useCase.FcmTokenSyncResult
import com.dorvelin.dorvelin.domain.feature.users.useCase.SyncFcmTokenUseCase
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Uploads a new FCM token once the network is available. A user who is not logged in has nothing
 * to upload to; the token is synced again at login.
 */
class FcmTokenUploadWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val syncFcmTokenUseCase: SyncFcmTokenUseCase by inject()

    override suspend fun doWork(): Result {
        val token = inputData.getString(KEY_TOKEN)
        if (token.isNullOrBlank()) return Result.failure()
        return when (syncFcmTokenUseCase(token)) {
            FcmTokenSyncResult.SYNCED, FcmTokenSyncResult.SKIPPED_NOT_AUTHENTICATED -> Result.success()
            FcmTokenSyncResult.UNAUTHORIZED -> Result.failure()
            FcmTokenSyncResult.FAILED -> Result.retry()
        }
    }

    companion object {
        private const val WORK_NAME = "fcm_token_upload"
        private const val KEY_TOKEN = "token"

        fun enqueue(context: Context, token: String) {
            val request = OneTimeWorkRequest.Builder(FcmTokenUploadWorker::class.java)
                .setInputData(workDataOf(KEY_TOKEN to token))
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
                .build()

            // A newer token replaces an upload still waiting for the older one.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
