/*
 * Fetches service lists from the remote API through NetworkClient, either by category or by a
 * title search, and reports each request to analytics. Both methods take a start timestamp, log
 * performance on success, or a failure and the throwable on error, then rethrow so callers still
 * receive the exception.
 */
package com.dorvelin.dorvelin.data.feature.services.repository

import com.dorvelin.dorvelin.data.network.get
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.feature.services.repository.ServiceRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import io.ktor.http.encodeURLQueryComponent
import kotlin.time.Clock

/**
 * Implementation of [ServiceRepository] that fetches data from the remote API using [NetworkClient].
 */
class ServiceRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager,
) : ServiceRepository {
    override suspend fun getServices(categoryId: String?): ApiResponse<PagedItems<Service>> {
        // fetch services filtered by category
        val encoded = categoryId?.encodeURLQueryComponent()
        val start = Clock.System.now().toEpochMilliseconds()
        return try {
            // Forms, images and category are included in one request, and the very large limit
            // lets a single page hold all matches; a null categoryId is written into the query as
            // the text null.
            val response =
                networkClient.get<ApiResponse<PagedItems<Service>>>(
                    "services?include=forms&include=images&include=category&limit=10000000&where[category][eq]=$encoded",
                )
            // The raw, unencoded categoryId goes along as extra context for the metric.
            analytics.logApiPerformance("services_fetch", start, response, "categoryId=$categoryId")
            response
        } catch (throwable: Throwable) {
            analytics.logApiFailure("services_fetch", start, "categoryId=$categoryId")
            analytics.logThrowable(throwable)
            // Analytics only observe the error; handling it stays with the caller.
            throw throwable
        }
    }

    override suspend fun searchServices(query: String): ApiResponse<PagedItems<Service>> {
        // search services by title using a "like" filter
        val encoded = query.encodeURLQueryComponent()
        // Unlike getServices, no limit or category include is sent, and titles are matched with
        // like.
        val path = "services?include=forms&include=images&where[title][like]=$encoded"
        val start = Clock.System.now().toEpochMilliseconds()
        return try {
            val response = networkClient.get<ApiResponse<PagedItems<Service>>>(path)
            // No context string is logged here, so the query text is kept out of analytics.
            analytics.logApiPerformance("services_search", start, response)
            response
        } catch (throwable: Throwable) {
            analytics.logApiFailure("services_search", start)
            analytics.logThrowable(throwable)
            throw throwable
        }
    }
}
