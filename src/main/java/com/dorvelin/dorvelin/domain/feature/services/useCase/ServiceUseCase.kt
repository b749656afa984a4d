/*
 * Contract for loading the services of a category as a Flow of DataResult lists.
 */
package com.dorvelin.dorvelin.domain.feature.services.useCase

import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface ServiceUseCase {
    suspend fun getServices(categoryId: String): Flow<DataResult<List<Service>>>

}
