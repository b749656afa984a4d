/*
 * Sends the phone-number sign-in calls (OTP request, OTP login, token refresh) as POSTs through
 * NetworkClient and returns the server's ApiResponse unchanged. Each call records its start time
 * and reports duration with the response to analytics on return. On any Throwable, it logs a
 * failure plus the throwable before rethrowing, so errors reach the caller as exceptions rather
 * than failed responses.
 */
package com.dorvelin.dorvelin.data.feature.auth.repository

import com.dorvelin.dorvelin.data.network.post
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.auth.model.LoginData
import com.dorvelin.dorvelin.domain.feature.auth.model.LoginRequest
import com.dorvelin.dorvelin.domain.feature.auth.model.OtpData
import com.dorvelin.dorvelin.domain.feature.auth.model.OtpRequest
import com.dorvelin.dorvelin.domain.feature.auth.model.RefreshTokenData
import com.dorvelin.dorvelin.domain.feature.auth.model.RefreshTokenRequest
import com.dorvelin.dorvelin.domain.feature.auth.repository.AuthRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import kotlin.time.Clock

/**
 * Implementation of [AuthRepository] using Ktor-based [NetworkClient].
 */
class AuthRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager,
) : AuthRepository {

    override suspend fun requestOtp(phoneNumber: String): ApiResponse<OtpData> {
        // Epoch-millis start handed to both the performance and failure loggers for timing.
        val start = Clock.System.now().toEpochMilliseconds()
        return try {
            val request = OtpRequest(phoneNumber)
            val response = networkClient.post<ApiResponse<OtpData>>("auth/otp", request)
            analytics.logApiPerformance("auth_request_otp", start, response)
            response
        } catch (e: Throwable) {
            analytics.logApiFailure("auth_request_otp", start)
            analytics.logThrowable(e)
            throw e
        }
    }

    override suspend fun login(phoneNumber: String, otp: String): ApiResponse<LoginData> {
        val start = Clock.System.now().toEpochMilliseconds()
        return try {
            val request = LoginRequest(phoneNumber, otp)
            // Phone number and OTP are posted together; the response is returned as-is whether or
            // not its success flag is set.
            val response = networkClient.post<ApiResponse<LoginData>>("auth/login", request)
            analytics.logApiPerformance("auth_login", start, response)
            response
        } catch (e: Throwable) {
            analytics.logApiFailure("auth_login", start)
            analytics.logThrowable(e)
            throw e
        }
    }

    override suspend fun refreshToken(token: String): ApiResponse<RefreshTokenData> {
        val start = Clock.System.now().toEpochMilliseconds()
        return try {
            val request = RefreshTokenRequest(token)
            // Same timing and log-then-rethrow pattern as the other calls, under the
            // auth_refresh_token event name.
            val response = networkClient.post<ApiResponse<RefreshTokenData>>("auth/refresh", request)
            analytics.logApiPerformance("auth_refresh_token", start, response)
            response
        } catch (e: Throwable) {
            analytics.logApiFailure("auth_refresh_token", start)
            analytics.logThrowable(e)
            throw e
        }
    }
}
