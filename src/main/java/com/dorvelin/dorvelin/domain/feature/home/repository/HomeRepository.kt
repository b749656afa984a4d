/*
 * Contract for a source that supplies the home model as a flow of DataResult values.
 */
package com.dorvelin.dorvelin.domain.feature.home.repository

import com.dorvelin.dorvelin.domain.feature.home.model.Home
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface HomeRepository {
    suspend fun getHome(): Flow<DataResult<Home>>
}
