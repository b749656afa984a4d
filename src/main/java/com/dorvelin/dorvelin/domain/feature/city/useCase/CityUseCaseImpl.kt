/*
 * Turns the repository's single ApiResponse into a one-shot flow of DataResult, run through
 * BaseUseCase.execute.
 */
package com.dorvelin.dorvelin.domain.feature.city.useCase

import com.dorvelin.dorvelin.domain.feature.city.model.CityData
import com.dorvelin.dorvelin.domain.feature.city.repository.CityRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CityUseCaseImpl(
    private val cityRepository: CityRepository,
) : BaseUseCase(),
    CityUseCase {

    override suspend fun getCities(): Flow<DataResult<List<CityData.City>>> {
        return execute {
            flow {
                val response = cityRepository.getCities()
                // Only an explicit false counts as failure; a null success flag falls through to
                // the success path.
                if (response.success == false) {
                    emit(DataResult.Error(Throwable(response.persianMessage)))
                    return@flow
                }
                // Null entries are dropped, and a missing data or cities list yields an empty
                // success, never an error.
                val data = response.data?.cities?.filterNotNull()
                emit(DataResult.Success(data ?: emptyList()))
            }
        }
    }
}
