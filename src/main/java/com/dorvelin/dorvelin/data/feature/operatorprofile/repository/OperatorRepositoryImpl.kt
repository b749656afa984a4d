/*
 * Fetches an operator's public profile over the network and reports how the call went to
 * analytics. getPublicProfile builds a TypeInfo for the generic ApiResponse type and passes it to
 * NetworkClient.get. It then logs performance together with the response. If anything throws, it
 * logs a failure and the error, then rethrows.
 */
package com.dorvelin.dorvelin.data.feature.operatorprofile.repository

import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.operatorprofile.model.OperatorPublicProfileResponse
import com.dorvelin.dorvelin.domain.feature.operatorprofile.repository.OperatorRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse

import io.ktor.util.reflect.TypeInfo

import kotlin.reflect.typeOf
import kotlin.time.Clock

class OperatorRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager
) : OperatorRepository {

    override suspend fun getPublicProfile(operatorId: String): ApiResponse<OperatorPublicProfileResponse> {
        // Taken before type resolution and shared by both logging paths, so both durations count
        // from the same epoch-millisecond start.
        val start = Clock.System.now().toEpochMilliseconds()

        return try {
            // If typeOf throws, kotlinType becomes null and the TypeInfo carries only the
            // ApiResponse class.
            runCatching { typeOf<ApiResponse<OperatorPublicProfileResponse>>() }
                .getOrNull()
                .let {
                    TypeInfo(
                        type = ApiResponse::class,
                        kotlinType = it
                    )
                }
                .let {
                    // The client decodes to the TypeInfo built above.
                    networkClient.get<ApiResponse<OperatorPublicProfileResponse>>("operators/public/$operatorId", it)
                }.also {
                    analytics.logApiPerformance(
                        operation = "operator_public_profile_fetch",
                        startedAtMillis = start,
                        response = it
                    )
                }
        } catch (error: Throwable) {
            analytics.logApiFailure(
                operation = "operator_public_profile_fetch",
                startedAtMillis = start
            )
            analytics.logThrowable(error)
            // Rethrown so callers still receive the error after analytics has recorded it.
            throw error
        }
    }

}
