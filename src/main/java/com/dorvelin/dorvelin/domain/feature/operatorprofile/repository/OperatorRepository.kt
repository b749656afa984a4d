/*
 * Declares the suspending data source that fetches one operator's public profile, wrapped in an
 * API response envelope.
 */
package com.dorvelin.dorvelin.domain.feature.operatorprofile.repository

import com.dorvelin.dorvelin.domain.feature.operatorprofile.model.OperatorPublicProfileResponse
import com.dorvelin.dorvelin.domain.utils.ApiResponse

interface OperatorRepository {
    suspend fun getPublicProfile(operatorId: String): ApiResponse<OperatorPublicProfileResponse>
}
