/*
 * Implements the user repository over the network client: it registers a device's push token,
 * fetches the profile and patches it, timing each call for analytics. Each method records a start
 * time in epoch milliseconds and wraps the request in runCatching. On success it logs performance
 * from the response. On failure it logs a failed timing and, in most cases, the throwable, then
 * getOrThrow rethrows the original exception to the caller. Calls share no state beyond the
 * injected client and analytics manager.
 */
package com.dorvelin.dorvelin.data.feature.users.repository

import com.dorvelin.dorvelin.data.network.patch
import com.dorvelin.dorvelin.data.network.get
import com.dorvelin.dorvelin.core.analytics.logPerformance
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.auth.UnauthorizedException
import com.dorvelin.dorvelin.domain.feature.users.model.UpdateFcmRequest
import com.dorvelin.dorvelin.domain.feature.users.model.UpdateProfileRequest
import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.domain.feature.users.repository.UserRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse

import kotlin.time.Clock

import kotlinx.serialization.json.JsonObject

internal class UserRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager,
) : UserRepository {

    override suspend fun updateFcm(
        deviceId: String,
        request: UpdateFcmRequest,
    ): ApiResponse<JsonObject> {
        // Captured before the request so that the success and failure paths both measure from the
        // same moment.
        val started = Clock.System.now().toEpochMilliseconds()

        // runCatching also catches coroutine cancellation, so a cancelled call is logged as a
        // failure before getOrThrow rethrows it.
        return runCatching {
            networkClient.patch<ApiResponse<JsonObject>, UpdateFcmRequest>(
                endPoint = "users/fcm/$deviceId",
                body = request,
            ).also { response ->
                analytics.logApiPerformance(
                    operation = "user_update_fcm",
                    startedAtMillis = started,
                    response = response,
                )
            }
        }.onFailure { throwable ->
            analytics.logPerformance(
                if (throwable is UnauthorizedException) {
                    "user_update_fcm_unauthorized"
                } else {
                    "user_update_fcm"
                },
                Clock.System.now().toEpochMilliseconds() - started,
                false,
            )
            // An unauthorized failure gets its own timing name and skips logThrowable, so an
            // expired session is counted but not reported as an error. Every other failure is both
            // timed and logged.
            if (throwable !is UnauthorizedException) {
                analytics.logThrowable(throwable)
            }
        }.getOrThrow()
    }

    override suspend fun getProfile(): ApiResponse<User> {
        val started = Clock.System.now().toEpochMilliseconds()

        return runCatching {
            networkClient.get<ApiResponse<User>>("users/profile").also { response ->
                analytics.logApiPerformance(
                    operation = "user_get_profile",
                    startedAtMillis = started,
                    response = response,
                )
            }
        }.onFailure { throwable ->
            analytics.logApiFailure(
                operation = "user_get_profile",
                startedAtMillis = started,
            )
            // Unlike updateFcm, every failure here is reported, including UnauthorizedException.
            analytics.logThrowable(throwable)
        }.getOrThrow()
    }

    override suspend fun updateProfile(request: UpdateProfileRequest): ApiResponse<User> {
        // Only non-null fields enter the map, so fields the caller left unset are absent from the
        // PATCH body rather than sent as null.
        val body = buildMap {
            request.name?.let { put("name", it) }
            request.lastName?.let { put("lastName", it) }
            request.phone?.let { put("phone", it) }
            request.postalCode?.let { put("postalCode", it) }
            request.province?.let { put("province", it) }
            request.city?.let { put("city", it) }
            request.birthday?.let { put("birthday", it) }
            request.gender?.let { put("gender", it) }
            // The avatar is always put, even when null. A request with only name "A" therefore
            // yields a map of name to "A" and avatar to null.
            put("avatar", request.avatar)
        }

        // Timing starts after the body is built, so building the map is not counted in the logged
        // duration.
        val started = Clock.System.now().toEpochMilliseconds()

        return runCatching {
            networkClient.patch<ApiResponse<User>, Map<String, String?>>(
                endPoint = "users/profile",
                body = body,
            ).also { response ->
                analytics.logApiPerformance(
                    operation = "user_update_profile",
                    startedAtMillis = started,
                    response = response,
                )
            }
        }.onFailure { throwable ->
            analytics.logApiFailure(
                operation = "user_update_profile",
                startedAtMillis = started,
            )
            // As in getProfile, any failure is timed under one operation name and reported,
            // whatever its type.
            analytics.logThrowable(throwable)
        }.getOrThrow()
    }
}
