/*
 * Adapts the repository's ApiResponse search into a single DataResult emission, mapping failure to
 * Error and everything else to Success.
 */
package com.dorvelin.dorvelin.domain.feature.services.useCase

import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.feature.services.repository.ServiceRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SearchServicesUseCaseImpl(private val serviceRepository: ServiceRepository) : BaseUseCase(), SearchServicesUseCase {
    override suspend fun searchServices(query: String): Flow<DataResult<List<Service>>> {
        return execute {
            // The flow builder is cold, so the repository runs the search only when the flow is
            // collected.
            flow {
                val result = serviceRepository.searchServices(query)
                // Only an explicit false counts as failure; a null success flag falls through to
                // Success.
                if (result.success == false){
                    // persianMessage is preferred, and message is used only when it is null.
                    emit(DataResult.Error(Throwable(result.persianMessage?:result.message)))
                }else{
                    // Null data or null items both become an empty list.
                    emit(DataResult.Success(result.data?.items?:emptyList()))
                }
            }
        }
    }

}
