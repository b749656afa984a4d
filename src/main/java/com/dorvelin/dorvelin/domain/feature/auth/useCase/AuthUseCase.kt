/*
 * Declares the auth operations offered to callers. Login, OTP request and token refresh emit
 * DataResult values through a Flow, while the phone number, token, login check and token clearing
 * are synchronous.
 */
package com.dorvelin.dorvelin.domain.feature.auth.useCase

import com.dorvelin.dorvelin.domain.feature.auth.model.OtpData
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface AuthUseCase {

    suspend fun login(phoneNumber: String, otp: String): Flow<DataResult<Unit>>
    suspend fun requestOtp(phoneNumber: String): Flow<DataResult<OtpData>>
    suspend fun refreshToken(): Flow<DataResult<String>>
    fun getPhoneNumber(): String?
    fun getToken(): String?
    fun isLogin(): Boolean
    fun clearToken()
}
