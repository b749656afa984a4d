/*
 * Keeps pages of automated services, typed as Tools in the domain, by fetching them from the
 * remote API and mirroring them in a local SQLDelight cache. Cache reads rebuild a page by joining
 * its service rows with their item rows grouped by serviceId. Remote fetches time each call and
 * log either a failure or the call's performance to analytics. Saves replace a page's rows inside
 * one transaction, and page 1 clears every cached page first. With a null database, reads return
 * null and writes do nothing.
 */
package com.dorvelin.dorvelin.data.feature.tools.repository

import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsList

import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.feature.tools.mapper.toDb
import com.dorvelin.dorvelin.data.feature.tools.mapper.toDomain
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.domain.feature.tools.repository.ToolsRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import com.dorvelin.dorvelin.domain.utils.PagedItems

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_fetch_data

import kotlin.time.Clock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.getString

class ToolsRepositoryImpl(
    private val networkClient: NetworkClient,
    private val database: KafeDatabase?,
    private val analytics: AnalyticsManager
) : ToolsRepository {

    /**
     * Returns null instead of an empty page when nothing is cached for this page or the database
     * is null, so a caller can tell a cache miss apart from a real result.
     */
    override suspend fun getLocalServices(page: Int): PagedItems<Tools>? {
        val dbServices = database?.automatedServiceQueries?.selectServicesByPage(page)?.awaitAsList().orEmpty()
        if (dbServices.isEmpty()) return null

        val serviceIds = dbServices.map { it.id }
        // Loads the items for all of the page's services in one query instead of one query per
        // service. A service with no items gets an empty list.
        val allItems = database?.automatedServiceItemQueries?.selectItemsByServices(serviceIds)?.awaitAsList().orEmpty()
        val itemsByServiceId = allItems.groupBy { it.serviceId }

        // The cache keeps no total, so total is 0; limit matches the limit=20 used in the remote
        // request.
        return PagedItems(
            items = dbServices.map { dbService ->
                dbService.toDomain(itemsByServiceId[dbService.id].orEmpty())
            },
            total = 0,
            page = page,
            limit = 20
        )
    }

    override suspend fun fetchRemoteServices(page: Int): PagedItems<Tools> {
        val startTime = Clock.System.now().toEpochMilliseconds()
        // Any thrown error is logged as a failure with its start time and page, then rethrown
        // unchanged.
        val response = try {
            networkClient.get<ApiResponse<PagedItems<Tools>>>("categories/automated?include=image&limit=20&page=$page")
        } catch (e: Throwable) {
            analytics.logApiFailure("tools_fetch", startTime, "page=$page")
            analytics.logThrowable(e)
            throw e
        }
        analytics.logApiPerformance("tools_fetch", startTime, response, "page=$page")

        // Data of an unsuccessful response is not used
        return (if (response.isSuccessful()) response.data else null)
            ?: throw Exception(response.persianMessage ?: getString(Res.string.error_fetch_data))
    }

    override suspend fun saveServicesToCache(page: Int, data: PagedItems<Tools>) {
        // Mapping runs on Dispatchers.Default before the transaction starts. Each toDb result is
        // destructured as a service row paired with its item rows.
        val mappedData = withContext(Dispatchers.Default) {
            data.items.map { it.toDb(page) }
        }

        // The delete and the upserts commit together. Page 1 deletes all services, so saving page
        // 1 after pages 1 to 3 were cached leaves only page 1.
        database?.transaction {
            if (page != 1) database?.automatedServiceQueries?.deleteServicesByPage(page)
            else database?.automatedServiceQueries?.deleteAllServices()

            mappedData.forEach { (dbService, _) ->
                database?.automatedServiceQueries?.upsertService(
                    dbService.id,
                    dbService.title,
                    dbService.type,
                    dbService.description,
                    dbService.isEnabled,
                    dbService.imageUrl,
                    dbService.createdAt,
                    dbService.updatedAt,
                    dbService.page
                )
            }
            // Items are written only after every service row of the page, so each item's serviceId
            // already names an inserted service.
            mappedData.forEach { (_, items) ->
                items.forEach { item ->
                    database?.automatedServiceItemQueries?.upsertItem(
                        item.id,
                        item.serviceId,
                        item.title,
                        item.description,
                        item.imageUrl,
                        item.link,
                        item.isEnabled,
                        item.isProtected,
                        item.excludedFlavors
                    )
                }
            }
        }
    }

    /**
     * Follows the same page rule as saveServicesToCache: page 1 empties the services table, while
     * any other page removes only that page's services.
     */
    override suspend fun clearCache(page: Int) {
        if (page == 1) database?.automatedServiceQueries?.deleteAllServices()
        else database?.automatedServiceQueries?.deleteServicesByPage(page)
    }
}
