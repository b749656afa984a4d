/*
 * Exposes a service search as a Flow of DataResult that carries a plain list of services.
 */
package com.dorvelin.dorvelin.domain.feature.services.useCase

import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface SearchServicesUseCase {
    suspend fun searchServices(query: String): Flow<DataResult<List<Service>>>
}
