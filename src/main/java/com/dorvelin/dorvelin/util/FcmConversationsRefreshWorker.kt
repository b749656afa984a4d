/*
 * Refreshes order conversations in the background through WorkManager when no live socket is
 * connected. enqueue schedules a one-time request that waits for a network connection and runs
 * under a fixed unique name. doWork checks the socket state first, otherwise drains the use case
 * flow once, and reports success in every case.
 */
package com.dorvelin.dorvelin.util

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.dorvelin.dorvelin.core.network.socket.SocketManager
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationUseCase
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import kotlinx.coroutines.flow.collect
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FcmConversationsRefreshWorker(
    appContext: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    /**
     * Both dependencies come lazily from Koin, so Koin must be started before doWork first touches
     * them.
     */
    private val conversationUseCase: ConversationUseCase by inject()
    private val socketManager: SocketManager by inject()

    override suspend fun doWork(): Result {
        // A live socket already keeps conversations up to date.
        if (socketManager.connectionState.value) return Result.success()

        try {
            // An empty collect only drives the flow to completion, so the work the use case does
            // while emitting takes effect but the emitted values are discarded.
            conversationUseCase.getConversations(limit = 2, type = ConversationsType.Order).collect()
        } catch (_: Throwable) {
        }

        // Success is returned even after a failed fetch, so WorkManager never retries this
        // request.
        return Result.success()
    }

    companion object {
        private const val WORK_NAME = "fcm_conversations_refresh"

        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(FcmConversationsRefreshWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // With REPLACE, a request under the same name that has not finished is cancelled and
            // this one takes its place, so repeated calls leave at most one refresh pending.
            WorkManager.getInstance(context)
                .enqueueUniqueWork(WORK_NAME, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
