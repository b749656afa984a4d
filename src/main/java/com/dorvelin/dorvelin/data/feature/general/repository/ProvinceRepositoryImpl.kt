/*
 * Fetches the province list in one GET request and logs its timing under "provinces_fetch". The
 * response is returned as-is, without a success-flag check. Only thrown exceptions are logged as
 * failures and rethrown.
 */
package com.dorvelin.dorvelin.data.feature.general.repository

import com.dorvelin.dorvelin.data.network.get
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.province.model.ProvinceData
import com.dorvelin.dorvelin.domain.feature.province.repository.ProvinceRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse

import kotlin.time.Clock

/**
 * Implementation of [ProvinceRepository] using [NetworkClient].
 */
class ProvinceRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager
) : ProvinceRepository {

    override suspend fun getProvinces(): ApiResponse<ProvinceData> {
        val startTime = Clock.System.now().toEpochMilliseconds()
        return try {
            // The limit query asks for up to 10000 entries in one request, and no further pages
            // are requested.
            val response = networkClient.get<ApiResponse<ProvinceData>>(endpoint = "provinces?limit=10000")
            // Performance is logged only when the request returned without throwing.
            analytics.logApiPerformance("provinces_fetch", startTime, response)
            response
        } catch (exception: Throwable) {
            analytics.logApiFailure("provinces_fetch", startTime)
            analytics.logThrowable(exception)
            throw exception
        }
    }
}
