/*
 * Declares the suspend calls behind authentication. Each wraps its result in ApiResponse:
 * requesting an OTP for a phone number, logging in with a phone number and OTP, and exchanging a
 * refresh token.
 */
package com.dorvelin.dorvelin.domain.feature.auth.repository

import com.dorvelin.dorvelin.domain.feature.auth.model.LoginData
import com.dorvelin.dorvelin.domain.feature.auth.model.OtpData
import com.dorvelin.dorvelin.domain.feature.auth.model.RefreshTokenData
import com.dorvelin.dorvelin.domain.utils.ApiResponse

interface AuthRepository {
    suspend fun login(phoneNumber: String, otp: String): ApiResponse<LoginData>
    suspend fun requestOtp(phoneNumber: String): ApiResponse<OtpData>
    suspend fun refreshToken(refreshToken: String): ApiResponse<RefreshTokenData>
}
