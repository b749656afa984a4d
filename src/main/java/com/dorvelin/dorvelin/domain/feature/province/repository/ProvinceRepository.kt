/*
 * Declares one suspend source of province data, wrapped in the shared ApiResponse envelope.
 */
package com.dorvelin.dorvelin.domain.feature.province.repository

import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.utils.ApiResponse

interface ProvinceRepository {
    suspend fun getProvinces(): ApiResponse<ProvinceData>
}
