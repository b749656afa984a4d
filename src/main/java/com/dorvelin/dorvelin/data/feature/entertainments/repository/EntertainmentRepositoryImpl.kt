/*
 * Pages of entertainment categories are fetched from the network, cached in the local database and
 * read back, with the page number linking the three paths. A remote fetch records the start time,
 * logs either a failure or its performance through analytics, then returns the data or throws.
 * Saving maps the domain categories to rows off the caller's thread and writes them in one
 * transaction; saving page 1 wipes the whole cache first. Reading loads one page's categories and
 * attaches their items, grouped by category id. All database work is skipped when the database is
 * null.
 */
package com.dorvelin.dorvelin.data.feature.entertainments.repository

import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsList

import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.feature.entertainments.mapper.toDb
import com.dorvelin.dorvelin.data.feature.entertainments.mapper.toDomain
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.entertainments.model.EntertainmentCategory
import com.dorvelin.dorvelin.domain.feature.entertainments.repository.EntertainmentRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.isSuccessful

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_fetch_data

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.getString

/**
 * Data layer implementation of [EntertainmentRepository].
 *
 * Manages the mechanism of pulling data from backend network endpoints and
 * storing/caching within local SQLDelight database tables.
 *
 * @param networkClient The pre-configured Ktor API client wrapper.
 * @param database The offline cache SQLDelight engine connection, or null when no cache is available.
 */
class EntertainmentRepositoryImpl(
    private val networkClient: NetworkClient,
    private val database: KafeDatabase?,
    private val analytics: AnalyticsManager
) : EntertainmentRepository {
    @OptIn(ExperimentalTime::class, ExperimentalTime::class)
    override suspend fun fetchRemoteEntertainments(page: Int): PagedItems<EntertainmentCategory> {
        // The start time in epoch milliseconds goes to both the failure logger and the performance
        // logger, so each can measure the call's duration from it.
        val start = Clock.System.now().toEpochMilliseconds()
        val response: ApiResponse<PagedItems<EntertainmentCategory>> = try {
            val endpoint =
                "categories/entertainment?include=image" +
                    "&limit=20&page=$page"

            networkClient.get(endpoint)
        } catch (e: Throwable) {
            analytics.logApiFailure("entertainments_fetch", start, "page=$page")
            analytics.logThrowable(e)
            throw e
        }

        analytics.logApiPerformance("entertainments_fetch", start, response, "page=$page")

        // Data is returned only when isSuccessful holds and data is non-null. Otherwise the
        // server's persianMessage becomes the exception text, and the localized error_fetch_data
        // string is used when that message is null.
        return response.data.takeIf { response.isSuccessful() } ?: run {
            val persianMessage = response.persianMessage
                ?: getString(Res.string.error_fetch_data)
            throw Exception(persianMessage)
        }
    }

    /**
     * Retrieves the cached paginated list of entertainment categories.
     * Accesses categories from the DB, maps them to domain models, and queries items.
     */
    override suspend fun getLocalEntertainments(page: Int): PagedItems<EntertainmentCategory>? {
        // When the database is null, the list falls back to empty, so the method returns null
        // exactly as it does for a page that was never cached.
        val localCategories =
            database?.entertainmentCategoryQueries
                ?.selectCategoriesByPage(page)
                ?.awaitAsList() ?: emptyList()

        if (localCategories.isEmpty()) return null

        val categoryIds = localCategories.map { it.id }
        // Items for every category on the page are loaded in a single query by the list of ids,
        // then grouped so each category picks out its own. A category with no cached items is
        // mapped with an empty list.
        val allLocalItems =
            database
                ?.entertainmentQueries
                ?.selectEntertainmentsByCategoryIds(categoryIds)
                ?.awaitAsList() ?: emptyList()
        val groupedItems = allLocalItems.groupBy { it.categoryId }

        val domainCategories =
            localCategories.map { cat ->
                val catItems = groupedItems[cat.id] ?: emptyList()
                cat.toDomain(catItems)
            }

        // total is fixed at 0 because the cache does not keep the server's total. limit is 20, the
        // same value sent in the remote request.
        return PagedItems(
            items = domainCategories,
            total = 0,
            page = page,
            limit = 20,
        )
    }

    /**
     * Persists entertainment categories and their items in the local database.
     * Uses the mappers to convert domain models into database rows; the first page
     * replaces the whole cache, other pages replace only their own categories.
     */
    override suspend fun saveEntertainmentsToCache(
        page: Int,
        data: PagedItems<EntertainmentCategory>
    ) {
        // Each category becomes a pair: one category row and its item rows, with the page number
        // recorded on the category row.
        val mappedData = withContext(Dispatchers.Default) {
            data.items.map { it.toDb(page) }
        }
        database?.transaction {
            // For any page other than 1, only category rows stored under that page are deleted.
            // Item rows stay in place and are written over only through upsertEntertainment.
            if (page != 1) {
                database.entertainmentCategoryQueries.deleteCategoriesByPage(page)
            } else {
                // Page 1 counts as a fresh start. Every category and item row is removed, so
                // cached later pages are gone until they are saved again.
                database.entertainmentCategoryQueries.deleteAllCategories()
                database.entertainmentQueries.deleteAllEntertainments()
            }

            // The deletes above and these upserts run inside one transaction, so they take effect
            // together.
            mappedData.forEach { (cCacheEntity, iCacheEntities) ->
                database.entertainmentCategoryQueries.upsertCategory(
                    id = cCacheEntity.id,
                    title = cCacheEntity.title,
                    type = cCacheEntity.type,
                    description = cCacheEntity.description,
                    enabled = cCacheEntity.isEnabled,
                    parent = cCacheEntity.parent,
                    imageUrl = cCacheEntity.imageUrl,
                    createdAt = cCacheEntity.createdAt,
                    updatedAt = cCacheEntity.updatedAt,
                    page = cCacheEntity.page
                )
                iCacheEntities.forEach { iCacheEntity ->
                    database.entertainmentQueries.upsertEntertainment(
                        id = iCacheEntity.id,
                        categoryId = iCacheEntity.categoryId,
                        title = iCacheEntity.title,
                        type = iCacheEntity.type,
                        description = iCacheEntity.description,
                        imageUrl = iCacheEntity.imageUrl,
                        link = iCacheEntity.link,
                        createdAt = iCacheEntity.createdAt,
                        enabled = iCacheEntity.isEnabled,
                        isProtected = iCacheEntity.isProtected,
                        excludedFlavors = iCacheEntity.excludedFlavors
                    )
                }
            }
        }
    }

    /**
     * Clears the cached categories of the given page; the first page clears
     * all categories and entertainments.
     */
    override suspend fun clearCache(page: Int) {
        // This follows the same page rule as the save path but without a transaction. For page 1,
        // the two deletes therefore run as separate statements.
        if (page != 1) {
            database?.entertainmentCategoryQueries?.deleteCategoriesByPage(page)
        } else {
            database?.entertainmentCategoryQueries?.deleteAllCategories()
            database?.entertainmentQueries?.deleteAllEntertainments()
        }
    }
}
