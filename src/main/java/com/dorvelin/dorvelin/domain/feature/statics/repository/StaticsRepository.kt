/*
 * Source contract that streams the full static content list, each emission wrapped in a
 * DataResult.
 */
package com.dorvelin.dorvelin.domain.feature.statics.repository

import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContent
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface StaticsRepository {
    fun getStatics(): Flow<DataResult<List<StaticContent>>>
}
