/*
 * Implements the home use case by passing the repository's home flow through the execute wrapper
 * inherited from BaseUseCase.
 */
package com.dorvelin.dorvelin.domain.feature.home.useCase

import com.dorvelin.dorvelin.domain.feature.home.model.Home
import com.dorvelin.dorvelin.domain.feature.home.repository.HomeRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

class HomeUseCaseImpl(
    private val homeRepository: HomeRepository
) : BaseUseCase(), HomeUseCase {
    override suspend fun getHome(): Flow<DataResult<Home>> {
        // The repository call is made inside the execute block rather than returned directly.
        return execute {
            homeRepository.getHome()
        }
    }
}
