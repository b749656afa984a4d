/*
 * Declares user-account operations: fetching and updating the profile, push-token and avatar
 * updates, reading the phone number, and logout. The Flow-returning methods deliver their outcomes
 * wrapped in DataResult.
 */
package com.dorvelin.dorvelin.domain.feature.users.useCase

import com.dorvelin.dorvelin.domain.feature.users.model.UpdateProfileRequest
import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface UserUseCase {
    suspend fun getProfile(): Flow<DataResult<User>>
    suspend fun updateProfile(request: UpdateProfileRequest): Flow<DataResult<User>>
    suspend fun updateFcm(token: String): Flow<DataResult<Unit>>
    fun getPhoneNumber(): String?
    fun updateAvatar(avatarId: String, id: String)
    suspend fun logout()
}
