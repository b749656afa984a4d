/*
 * Use-case contract exposing the home model as a flow of DataResult values, with the same shape as
 * the repository.
 */
package com.dorvelin.dorvelin.domain.feature.home.useCase

import com.dorvelin.dorvelin.domain.feature.home.model.Home
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface HomeUseCase {
    suspend fun getHome(): Flow<DataResult<Home>>
}
