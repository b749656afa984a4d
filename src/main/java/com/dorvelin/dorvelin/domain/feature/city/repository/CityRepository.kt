/*
 * Declares the suspending source of the city list, returned wrapped in ApiResponse.
 */
package com.dorvelin.dorvelin.domain.feature.city.repository

import com.dorvelin.dorvelin.domain.feature.city.model.CityData
import com.dorvelin.dorvelin.domain.utils.ApiResponse

interface CityRepository {
    suspend fun getCities(): ApiResponse<CityData>
}
