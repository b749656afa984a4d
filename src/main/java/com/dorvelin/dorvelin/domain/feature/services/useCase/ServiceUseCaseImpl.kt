/*
 * Fetches one category's services from the repository and emits the reply once as a DataResult,
 * through the inherited execute wrapper.
 */
package com.dorvelin.dorvelin.domain.feature.services.useCase

import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.feature.services.repository.ServiceRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ServiceUseCaseImpl(
    private val serviceRepository: ServiceRepository
) : BaseUseCase(), ServiceUseCase {

    override suspend fun getServices(categoryId: String): Flow<DataResult<List<Service>>> = execute {
        flow {
            val response = serviceRepository.getServices(categoryId)
            // Only an explicit false is an error; a null flag counts as success, and missing data
            // or items yields an empty list.
            if (response.success == false) {
                emit(DataResult.Error(Throwable(response.persianMessage)))
            } else {
                emit(DataResult.Success(response.data?.items ?: emptyList()))
            }
        }
    }
}
