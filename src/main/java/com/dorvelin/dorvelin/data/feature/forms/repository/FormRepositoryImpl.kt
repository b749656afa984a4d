/*
 * Serves a service's form as a cache-then-network flow. Any decodable stored copy is emitted
 * first, then the form is fetched from the network, written back to the cache and emitted again.
 * Failures reach the collector only when no cached copy was shown. After the network stage the
 * flow emits Loading(false).
 */
package com.dorvelin.dorvelin.data.feature.forms.repository

import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.forms.repository.FormRepository
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import com.dorvelin.dorvelin.domain.utils.toUserFriendlyException
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_service_not_found
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json
import kotlin.time.Clock

/**
 * With a null database, caching is skipped entirely; analytics is optional and each log call is
 * skipped when it is absent.
 */
class FormRepositoryImpl(
    private val networkClient: NetworkClient,
    private val database: KafeDatabase?,
    private val stringResourceProvider: StringResourceProvider,
    private val analytics: AnalyticsManager? = null
) : FormRepository {

    override suspend fun getForm(serviceId: String): Flow<DataResult<Service>> = flow {
        // A missing database or missing row both yield null, so the flow goes straight to loading.
        val cached = database?.formCacheQueries?.getForm(serviceId)?.awaitAsOneOrNull()
        // Only true once the cached form has been decoded successfully
        var hasCache = false
        if (cached != null) {
            try {
                val service = Json.decodeFromString(Service.serializer(), cached.data_)
                hasCache = true
                emit(DataResult.Success(service))
            } catch (e: Exception) {
                // A corrupt entry is logged and ignored, so hasCache stays false and the flow
                // behaves as if nothing was cached.
                analytics?.logError("form_cache_corrupt", e.message ?: "cache decode failed")
            }
        }
        if (!hasCache) emit(DataResult.Loading(inLoading = true))

        // The start time is shared by the performance and failure logs.
        val startedAt = Clock.System.now().toEpochMilliseconds()
        try {
            val response = networkClient.get<ApiResponse<Service>>(
                "services/$serviceId?include=forms"
            )
            analytics?.logApiPerformance("form_fetch", startedAt, response, "serviceId=$serviceId")
            val data = response.data
            // A successful status with null data counts as a failure.
            if (response.isSuccessful() && data != null) {
                if (database != null) {
                    // The upsert replaces the stored JSON for this serviceId, so the next call
                    // reads the fresh copy.
                    database.transaction {
                        database.formCacheQueries.upsertForm(
                            serviceId,
                            Json.encodeToString(Service.serializer(), data)
                        )
                    }
                }
                emit(DataResult.Success(data))
            } else if (!hasCache) {
                val msg = response.persianMessage
                    ?: stringResourceProvider.getString(Res.string.error_service_not_found)
                emit(DataResult.Error(Throwable(msg)))
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that a cancelled collector is not reported as an Error.
            if (e is CancellationException) throw e
            analytics?.logApiFailure("form_fetch", startedAt, "serviceId=$serviceId,err=${e.message}")
            if (!hasCache) emit(DataResult.Error(e.toUserFriendlyException(stringResourceProvider)))
        }
        // Sent on both success and error, even when cached data skipped the earlier Loading(true).
        emit(DataResult.Loading(inLoading = false))
    }
}
