/*
 * Fetches the city list over the network and records analytics around the call. Success logs
 * timing, while any error logs a failure event and the throwable before being rethrown to the
 * caller.
 */
package com.dorvelin.dorvelin.data.feature.city.repository

import com.dorvelin.dorvelin.data.network.get
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.city.model.CityData
import com.dorvelin.dorvelin.domain.feature.city.repository.CityRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse

import kotlin.time.Clock

class CityRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager,
) : CityRepository {
    override suspend fun getCities(): ApiResponse<CityData> {
        // Start time in epoch milliseconds, passed to both the performance and failure logs so
        // each measures from the same moment.
        val start = Clock.System.now().toEpochMilliseconds()
        return try {
            networkClient.get<ApiResponse<CityData>>(
                endpoint = "cities"
            ).also { response ->
                analytics.logApiPerformance("cities_fetch", start, response)
            }
        } catch (error: Throwable) {
            analytics.logApiFailure("cities_fetch", start)
            analytics.logThrowable(error)
            // Rethrowing keeps the error visible to callers, since the logging calls above only
            // record it.
            throw error
        }
    }
}
