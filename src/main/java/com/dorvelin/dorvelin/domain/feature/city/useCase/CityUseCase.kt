/*
 * Declares the domain entry for cities: a flow of DataResult holding the non-null city list.
 */
package com.dorvelin.dorvelin.domain.feature.city.useCase

import com.dorvelin.dorvelin.domain.feature.city.model.CityData
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface CityUseCase {

    suspend fun getCities(): Flow<DataResult<List<CityData.City>>>
}
