/*
 * Serves home data as a cache-then-network flow. A stored JSON copy from the local database is
 * decoded and emitted first, or Loading(true) is emitted when there is none. The network fetch
 * then runs, and a good result is saved and emitted. Blog previews from each decoded home are
 * passed to the blog repository. Errors are emitted only when no cached home was shown, and the
 * flow finishes with Loading(false).
 */
package com.dorvelin.dorvelin.data.feature.home.repository

import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.blog.repository.BlogRepository
import com.dorvelin.dorvelin.domain.feature.home.model.Home
import com.dorvelin.dorvelin.domain.feature.home.repository.HomeRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import com.dorvelin.dorvelin.domain.utils.toUserFriendlyException
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_connection
import kotlin.time.Clock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

/**
 * A null database means no cache is read or written, so every collection starts with Loading(true)
 * and relies on the network.
 */
class HomeRepositoryImpl(
    private val networkClient: NetworkClient,
    internal val database: KafeDatabase?,
    private val stringResourceProvider: StringResourceProvider,
    private val blogRepository: BlogRepository,
    private val analytics: AnalyticsManager? = null
) : HomeRepository {
    override suspend fun getHome(): Flow<DataResult<Home>> = flow {
        // 1. Load cache
        var cached = database?.homeQueries?.getHome()?.awaitAsOneOrNull()

        //  ✅ Emit cached data OR show loading if no cache
        if (cached == null) {
            emit(DataResult.Loading(true)) // Show loading only if no cache
        } else {
            // A cache that fails to decode is logged and treated as absent, and the network fetch below still runs.
            try {
                val cachedHome = Json.decodeFromString<Home>(cached.data_)
                //  ✅ Cache previews IMMEDIATELY when showing cache
                cacheBlogPreviews(cachedHome)
                emit(DataResult.Success(cachedHome))
            } catch (e: Exception) {
                analytics?.logError("home_cache_corrupt", e.message ?: "cache decode failed")
                // Clearing cached lets a later network failure emit an Error, so the collector
                // does not end up with neither data nor an error.
                cached = null
                emit(DataResult.Loading(true))
            }
        }

        // Taken before the request so both the performance log and the failure log measure from
        // the same start.
        val startTime = Clock.System.now().toEpochMilliseconds()
        try {
            val response = networkClient.get<ApiResponse<Home>>("home")
            analytics?.logApiPerformance("home_fetch", startTime, response)

            // A successful status with null data is handled like a failure by the else branch.
            if (response.isSuccessful() && response.data != null) {
                val home = response.data as Home

                // 2. Save
                database?.transaction {
                    val json = Json.encodeToString(Home.serializer(), home)
                    database.homeQueries.upsertHome(json)
                }

                //  Cache previews
                cacheBlogPreviews(home)

                // 3. Emit fresh data
                emit(DataResult.Success(home))
            } else if (cached == null) {
                // Uses the server's message when present, otherwise the localized connection
                // error.
                emit(
                    DataResult.Error(
                        Throwable(
                            response.persianMessage
                                ?: stringResourceProvider.getString(Res.string.error_connection)
                        )
                    )
                )
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so the flow stops instead of being logged as an API failure
            // and emitting an error.
            if (e is CancellationException) throw e
            analytics?.logApiFailure("home_fetch", startTime, e.message ?: "")
            if (cached == null) {
                emit(DataResult.Error(e.toUserFriendlyException(stringResourceProvider)))
            }
        }

        // 4. Done loading regardless
        emit(DataResult.Loading(false))
    }

    /**
     * Null list entries are dropped, and a missing or empty list skips the blog repository call.
     */
    private suspend fun cacheBlogPreviews(home: Home) {
        val previews = home.blogs?.filterNotNull().orEmpty()
        if (previews.isNotEmpty()) {
            blogRepository.cachePosts(previews)
        }
    }

}
