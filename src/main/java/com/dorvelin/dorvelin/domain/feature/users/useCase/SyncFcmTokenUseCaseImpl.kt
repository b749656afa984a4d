/*
 * Uploads the device's push token for the signed-in user, retrying failed uploads with doubling
 * delays. The two background methods launch work on the class's own scope, so callers return at
 * once. syncCurrentToken reads a token from the provider and hands it to invoke, which runs the
 * retry loop. Each attempt goes through upload, which turns the repository response or any
 * exception into a result value.
 */
package com.dorvelin.dorvelin.domain.feature.users.useCase

import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.domain.feature.auth.UnauthorizedException
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.domain.feature.users.model.UpdateFcmRequest
import com.dorvelin.dorvelin.domain.feature.users.repository.UserRepository
import com.dorvelin.dorvelin.util.FCMService
import com.dorvelin.dorvelin.util.Logger
import com.dorvelin.dorvelin.util.device.DeviceIdentifier
import com.dorvelin.dorvelin.util.getPlatformType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SyncFcmTokenUseCaseImpl(
    private val userRepository: UserRepository,
    private val userCredentialsStorage: UserCredentialsStorage,
    private val analytics: AnalyticsManager,
    private val maxAttempts: Int = DEFAULT_MAX_ATTEMPTS,
    private val initialRetryDelayMs: Long = DEFAULT_INITIAL_RETRY_DELAY_MS,
    private val tokenProvider: suspend () -> String? = { FCMService().getToken() },
    private val backgroundScope: CoroutineScope =
        CoroutineScope(SupervisorJob() + Dispatchers.Default),
) : SyncFcmTokenUseCase {

    override fun syncInBackground(token: String) {
        backgroundScope.launch { invoke(token) }
    }

    override fun syncCurrentTokenInBackground() {
        backgroundScope.launch { syncCurrentToken() }
    }

    override suspend operator fun invoke(token: String): FcmTokenSyncResult {
        // A blank token fails and a missing access token skips, both without any network call.
        if (token.isBlank()) return FcmTokenSyncResult.FAILED
        if (!userCredentialsStorage.hasAccessToken()) {
            return FcmTokenSyncResult.SKIPPED_NOT_AUTHENTICATED
        }

        // With the defaults of 3 attempts and 2000 ms, the loop waits 2000 ms and then 4000 ms,
        // with no wait after the last attempt.
        var delayMs = initialRetryDelayMs
        repeat(maxAttempts) { attempt ->
            when (val result = upload(token)) {
                FcmTokenSyncResult.SYNCED -> return FcmTokenSyncResult.SYNCED
                // Unauthorized ends the loop at once, and the exhausted event is not logged.
                FcmTokenSyncResult.UNAUTHORIZED ->
                    return FcmTokenSyncResult.UNAUTHORIZED

                else -> Unit
            }
            // Analytics records exhaustion only after every attempt has failed.
            if (attempt < maxAttempts - 1) {
                delay(delayMs)
                delayMs *= 2
            }
        }
        analytics.logCustom(
            "fcm_token_sync_exhausted",
            "attempts" to maxAttempts.toString(),
        )
        return FcmTokenSyncResult.FAILED
    }

    override suspend fun syncCurrentToken(): FcmTokenSyncResult {
        val token = try {
            tokenProvider()
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Logger.e("Reading the FCM token failed", e, TAG)
            null
        }
        // A provider error, a null token or an empty token gives FAILED without an upload.
        if (token.isNullOrEmpty()) return FcmTokenSyncResult.FAILED
        return invoke(token)
    }

    private suspend fun upload(token: String): FcmTokenSyncResult {
        try {
            val deviceId = DeviceIdentifier.getDeviceId()
            val request = UpdateFcmRequest(
                token = token,
                os = getPlatformType().name,
                deviceId = deviceId
            )
            val response = userRepository.updateFcm(deviceId, request)

            // Either a true success flag or status 200 counts as synced.
            if (response.success == true || response.statusCode == HTTP_OK) {
                return FcmTokenSyncResult.SYNCED
            }

            Logger.e("FCM token upload rejected: ${response.statusCode}", tag = TAG)
            return FcmTokenSyncResult.FAILED
        } catch (_: UnauthorizedException) {
            return FcmTokenSyncResult.UNAUTHORIZED
        } catch (ce: CancellationException) {
            throw ce
        } catch (e: Exception) {
            Logger.e("FCM token upload failed", e, TAG)
            return FcmTokenSyncResult.FAILED
        }
    }

    companion object {
        private const val TAG = "FCM"
        private const val HTTP_OK = 200
        const val DEFAULT_MAX_ATTEMPTS = 3
        const val DEFAULT_INITIAL_RETRY_DELAY_MS = 2_000L
    }
}
