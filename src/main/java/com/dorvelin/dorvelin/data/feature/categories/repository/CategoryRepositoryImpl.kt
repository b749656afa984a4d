/*
 * Serves the category list as a cache-then-network flow, and fetches one category's services
 * straight from the API. getCategories reads the requested page from the local database and emits
 * it. It then calls the API, rewrites that page's cached rows in a transaction and emits the fresh
 * result; errors surface only when nothing was cached. Service images and forms are stored as JSON
 * strings, encoded on write and decoded on read. Every network call is timed and reported to the
 * analytics manager.
 */
package com.dorvelin.dorvelin.data.feature.categories.repository

import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsList
import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.categories.model.Category
import com.dorvelin.dorvelin.domain.feature.categories.model.CategoryService
import com.dorvelin.dorvelin.domain.feature.categories.repository.CategoryRepository
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceImage
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_connection
import ixsalor.composeapp.generated.resources.error_unknown_with_msg
import kotlin.time.Clock
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.getString

/**
 * The database is optional: when it is null, every cache read yields an empty list and cache
 * writes are skipped, so getCategories acts as a plain network call.
 */
class CategoryRepositoryImpl(
    private val networkClient: NetworkClient,
    private val database: KafeDatabase?,
    private val analytics: AnalyticsManager
) : CategoryRepository {

    /**
     * With an empty cache the flow emits Loading(true), then Success or Error, then
     * Loading(false). With a cached page it emits the cached Success, then the network Success if
     * the call succeeds, then Loading(false). The cached Success passes 0 as the second PagedItems
     * argument, while the network one is passed through unchanged.
     */
    override suspend fun getCategories(page: Int, limit: Int): Flow<DataResult<PagedItems<Category>>> = flow {
        // 1. Try to load from local cache first
        val cachedCategories =
            database?.categoryQueries?.selectCategoriesByPage(page)?.awaitAsList() ?: emptyList()
        // Loading(true) is emitted only when no cached rows exist, so a cached page appears
        // without a loading state.
        if (cachedCategories.isEmpty()) {
            emit(DataResult.Loading(inLoading = true))
        } else {
            val cachedServices =
                database?.categoryQueries?.selectServicesByPage(page)?.awaitAsList() ?: emptyList()

            // 2. Map from local DB with optimized listing on background thread
            val domainCategories = withContext(Dispatchers.Default) {
                // Grouping once avoids scanning all services for each category. For example,
                // services with categoryId a, a, b give a map of a to two services and b to one; a
                // category with no entry gets an empty list.
                val serviceMap = cachedServices.groupBy { it.categoryId }
                cachedCategories.map { cat ->
                    val domainServices =
                        serviceMap[cat.id]?.map { service ->
                            CategoryService(
                                id = service.id,
                                title = service.title,
                                categoryId = service.categoryId,
                                price = service.price,
                                duration = service.duration,
                                images = service.images?.let {
                                    // These strings are the JSON written by the network branch
                                    // below; a null column stays null rather than becoming an
                                    // empty list.
                                    Json.decodeFromString<List<ServiceImage>>(it)
                                },
                                forms =  service.forms?.let {
                                    Json.decodeFromString<List<String>>(it)
                                },
                                isPaymentRequired = service.isPaymentRequired,
                                isSpecial = service.isSpecial,
                                availableFrom = service.availableFrom,
                                type = service.type

                            )
                        } ?: emptyList()

                    Category(
                        id = cat.id,
                        title = cat.title,
                        description = cat.description,
                        type = cat.type,
                        isEnabled = cat.isEnabled,
                        parent = cat.parent,
                        createdAt = cat.createdAt,
                        updatedAt = cat.updatedAt,
                        services = domainServices
                    )
                }
            }

            // Emit the cached page before refreshing from the network
            emit(DataResult.Success(PagedItems(domainCategories, 0, page, limit)))
        }

        // 3. Fetch from Network to update cache
        val startTime = Clock.System.now().toEpochMilliseconds()
        // The start time is taken before the try, so both the success and failure analytics calls
        // measure from the same point.
        try {
            val endpoint = "categories/service?page=$page&limit=$limit"
            val response = networkClient.get<ApiResponse<PagedItems<Category>>>(endpoint)
            analytics.logApiPerformance("categories_fetch", startTime, response, "page=$page")

            // A successful response without data is treated like a failure.
            if (response.isSuccessful() && response.data != null) {
                val items = response.data

                // 4. Flatten services and serialize their JSON fields on a background thread
                val (remoteCategories, processedServices) = withContext(Dispatchers.Default) {
                    // Counting first sizes the list exactly; for example, categories with 3, null
                    // and 2 services give a capacity of 5.
                    val totalServices = items.items.sumOf { it.services?.size ?: 0 }
                    val services = ArrayList<ProcessedService>(totalServices)
                    // Null category or service ids become empty strings, so every row written
                    // below has a non-null id.
                    items.items.forEach { cat ->
                        val categoryId = cat.id ?: ""
                        cat.services?.forEach { svc ->
                            services.add(
                                ProcessedService(
                                    id = svc.id ?: "",
                                    categoryId = categoryId,
                                    title = svc.title,
                                    price = svc.price,
                                    duration = svc.duration,
                                    isPaymentRequired = svc.isPaymentRequired,
                                    isSpecial = svc.isSpecial,
                                    availableFrom = svc.availableFrom,
                                    type = svc.type,
                                    imagesJson = svc.images?.let { Json.encodeToString(it) },
                                    formsJson = svc.forms?.let { Json.encodeToString(it) }
                                )
                            )
                        }
                    }
                    items.items to services
                }

                // 5. Update cache in transaction with minimal data processing
                if (database != null) {
                    // All deletes and upserts share one transaction, so a failure partway through
                    // does not leave the page half replaced.
                    database.transaction {
                        // CLEAR OLD PAGINATION ITEMS
                        if (page == 1) {
                            // Refreshing page 1 wipes every cached page. Pages 2 and later then
                            // start with an empty cache, and so a loading state, until they are
                            // fetched again.
                            database.categoryQueries.deleteAllCategories()
                            database.categoryQueries.deleteAllServices()
                        } else {
                            // Any other page replaces only its own rows and leaves the other pages
                            // cached.
                            database.categoryQueries.deleteServicesByPage(page)
                            database.categoryQueries.deleteCategoriesByPage(page)
                        }

                        // Categories are stored with the page number; services are written without
                        // one and are linked only through categoryId.
                        remoteCategories.forEach { cat ->
                            database.categoryQueries.upsertCategory(
                                id = cat.id ?: "",
                                title = cat.title,
                                type = cat.type,
                                description = cat.description,
                                isEnabled = cat.isEnabled,
                                parent = cat.parent,
                                createdAt = cat.createdAt,
                                updatedAt = cat.updatedAt,
                                page = page
                            )
                        }
                        database.transaction {
                            processedServices.forEach { svc ->
                                database.categoryQueries.upsertCategoryService(
                                    id = svc.id,
                                    categoryId = svc.categoryId,
                                    title = svc.title,
                                    price = svc.price,
                                    duration = svc.duration,
                                    isPaymentRequired = svc.isPaymentRequired,
                                    isSpecial = svc.isSpecial,
                                    availableFrom = svc.availableFrom,
                                    type = svc.type,
                                    images = svc.imagesJson,
                                    forms = svc.formsJson
                                )
                            }
                        }
                    }
                }
                // The network page is emitted as returned, only after the cache write has
                // finished.
                emit(DataResult.Success(items))

            } else {
                // If a cached page was already emitted, an unsuccessful response emits nothing, so
                // the cached data stays the latest success.
                if (cachedCategories.isEmpty()) {
                    emit(DataResult.Error(Throwable(response.persianMessage ?: getString(Res.string.error_connection))))
                }
            }
        } catch (e: Exception) {
            // Cancellation is rethrown so that it is neither logged as an API failure nor turned
            // into an error value.
            if (e is CancellationException) throw e
            analytics.logApiFailure("categories_fetch", startTime, "page=$page,err=${e.message}")

            if (cachedCategories.isEmpty()) {
                emit(DataResult.Error(Throwable(getString(Res.string.error_unknown_with_msg, e.message ?: ""))))
            }
            // If cache exists, we silently fail network fetch, keeping the cache content visible
        }
        // This is reached after success and after handled failures, but not when cancellation is
        // rethrown.
        emit(DataResult.Loading(inLoading = false))
    }

    /**
     * Uses the network only, with no cache. Any Throwable, cancellation included, is logged as a
     * failure and as a throwable, then rethrown, so callers must handle exceptions.
     */
    override suspend fun getCategoryServices(categoryId: String): ApiResponse<List<Service>> {
        val startTime = Clock.System.now().toEpochMilliseconds()
        val endpoint = "categories/$categoryId"
        return try {
            val response = networkClient.get<ApiResponse<List<Service>>>(endpoint)
            analytics.logApiPerformance("category_services_fetch", startTime, response)
            response
        } catch (e: Throwable) {
            analytics.logApiFailure("category_services_fetch", startTime)
            analytics.logThrowable(e)
            throw e
        }
    }

}
