/*
 * Declares suspending user-account operations, each wrapped in ApiResponse: fetching and updating
 * the profile, both yielding a User, and updating FCM data for one device.
 */
package com.dorvelin.dorvelin.domain.feature.users.repository

import com.dorvelin.dorvelin.domain.feature.users.model.UpdateFcmRequest
import com.dorvelin.dorvelin.domain.feature.users.model.UpdateProfileRequest
import com.dorvelin.dorvelin.domain.feature.users.model.User
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import kotlinx.serialization.json.JsonObject

interface UserRepository {

    suspend fun getProfile(): ApiResponse<User>

    /**
     * Unlike the profile calls, this yields an untyped JsonObject, and the device id is passed
     * apart from the request.
     */
    suspend fun updateFcm(deviceId: String, request: UpdateFcmRequest): ApiResponse<JsonObject>

    suspend fun updateProfile(request: UpdateProfileRequest): ApiResponse<User>
}
