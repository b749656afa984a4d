/*
 * Serves static content as a flow that shows any cached copy first and then replaces it with a
 * fresh network fetch. getStatics emits a loading marker, the decoded local cache if it is not
 * empty, then the network result or a user-facing error, and finally clears the loading marker. A
 * successful fetch is saved as a single JSON string, which the next getLocalStatics call decodes.
 * The database may be null, and then both cache steps do nothing.
 */
package com.dorvelin.dorvelin.data.feature.statics.repository

import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import com.dorvelin.dorvelin.core.analytics.logPerformance
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.statics.model.StaticContent
import com.dorvelin.dorvelin.domain.feature.statics.repository.StaticsRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.toUserFriendlyException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

class StaticsRepositoryImpl(
    private val networkClient: NetworkClient,
    private val database: KafeDatabase?,
    private val stringResourceProvider: StringResourceProvider,
    private val analytics: AnalyticsManager,
) : StaticsRepository {

    /**
     * Collectors can receive two Success values in one run: the cached list, then the network
     * list. An empty cache emits no first Success.
     */
    override fun getStatics(): Flow<DataResult<List<StaticContent>>> = flow {
        emit(DataResult.Loading(inLoading = true))

        // Cargar datos almacenados localmente
        val localStatics = getLocalStatics()
        if (localStatics.isNotEmpty()) {
            emit(DataResult.Success(localStatics))
        }

        val startTime = kotlin.time.Clock.System.now().toEpochMilliseconds()
        try {
            val response: ApiResponse<PagedItems<StaticContent>> = networkClient.get(
                "statics?page=1&limit=100000&include=image&include=video&orderBy[createdAt]=DESC"
            )
            // A response with null data is treated as an empty list, and that empty list still
            // overwrites the cache.
            val staticsList: List<StaticContent> = response.data?.items ?: emptyList()

            saveToCache(staticsList)
            analytics.logPerformance("statics_fetch", kotlin.time.Clock.System.now().toEpochMilliseconds() - startTime, true, "count=${staticsList.size}")
            emit(DataResult.Success(staticsList))
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic handler below does not turn it into an Error
            // emission.
            throw e
        } catch (e: Exception) {
            analytics.logApiFailure("statics_fetch", startTime, e.message ?: "")
            val error = e.toUserFriendlyException(stringResourceProvider)
            emit(DataResult.Error(error))
        } finally {
            // The final loading-off emission is skipped once the collector is cancelled, since
            // emitting in a cancelled flow would fail.
            if (currentCoroutineContext().isActive) {
                emit(DataResult.Loading(inLoading = false))
            }
        }
    }

    private suspend fun getLocalStatics(): List<StaticContent> {
        return try {
            // A missing row, a null database or unparsable JSON all yield an empty list.
            val cachedStatics = database?.staticsQueries?.getStatics()?.awaitAsOneOrNull()
            cachedStatics?.json_content?.let {
                Json.decodeFromString<List<StaticContent>>(it)
            } ?: emptyList()
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    private suspend fun saveToCache(list: List<StaticContent>) {
        try {
            val jsonString = Json.encodeToString(list)
            // The whole list is stored as one JSON string that replaces the previous copy.
            database?.staticsQueries?.upsertStatics(json_content = jsonString)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
