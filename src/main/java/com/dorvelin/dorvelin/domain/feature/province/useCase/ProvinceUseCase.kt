/*
 * Defines province access: a suspend call that returns a flow of the province list, plus save,
 * read and clear operations for one selected province and one city.
 */
package com.dorvelin.dorvelin.domain.feature.province.useCase

import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface ProvinceUseCase {
    suspend fun getProvinces(): Flow<DataResult<List<ProvinceData.Province>>>
    fun saveProvince(province: String)
    fun getProvince(): String?
    fun clearProvince()
    fun saveCity(city: String)
    fun getCity(): String?
    fun clearCity()
}
