/*
 * Serves FAQ categories as a flow that shows a locally cached copy first, then fetches from the
 * network and re-caches. getFaqs emits Loading(true), then a Success from the cache when it
 * decodes to a non-empty list, then the network Success or a user-friendly Error, and finally
 * Loading(false). The cache is one JSON string of the whole category list, written by saveToCache
 * and read by getLocalFaqs. With a null database both calls do nothing and the cache reads as
 * empty. Cache failures are printed and swallowed, so they never end the flow.
 */
package com.dorvelin.dorvelin.data.feature.faq.repository

import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull
import com.dorvelin.dorvelin.core.analytics.logPerformance
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.faq.model.FaqCategory
import com.dorvelin.dorvelin.domain.feature.faq.repository.FaqRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.toUserFriendlyException
import kotlin.time.Clock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.json.Json

class FaqRepositoryImpl(
    private val networkClient: NetworkClient,
    private val database: KafeDatabase?,
    private val stringResourceProvider: StringResourceProvider,
    private val analytics: AnalyticsManager
) : FaqRepository {

    override fun getFaqs(): Flow<DataResult<List<FaqCategory>>> = flow {
        emit(DataResult.Loading(true))
        
        // 1. Try to get local data first
        val localFaqs = getLocalFaqs()
        // An empty or missing cache emits nothing here, so collectors may see Loading(true)
        // followed directly by the network result.
        if (localFaqs.isNotEmpty()) {
            emit(DataResult.Success(localFaqs))
        }

        // 2. Try to fetch from network
        val start = Clock.System.now().toEpochMilliseconds()
        val result: DataResult<List<FaqCategory>> = try {
            // With a limit of 100000 on page 1, all FAQs are expected in a single page, and no
            // further pages are requested.
            val response = networkClient.get<ApiResponse<PagedItems<FaqCategory>>>("faqs?orderBy[createdAt]=DESC&page=1&limit=100000&include=icon")
            // A response without data yields an empty list, which is still cached and reported as
            // Success, replacing any earlier cached list.
            val categories = response.data?.items ?: emptyList()
            
            // 3. Cache the result
            saveToCache(categories)
            analytics.logPerformance("faqs_fetch", Clock.System.now().toEpochMilliseconds() - start, true, "count=${categories.size}")
            
            DataResult.Success(categories)
        } catch (e: Exception) {
            // A failed fetch leaves the cache untouched, so the earlier cached Success stays the
            // last data the collector received.
            analytics.logApiFailure("faqs_fetch", start, e.message.orEmpty())
            DataResult.Error(e.toUserFriendlyException(stringResourceProvider))
        }
        emit(result)
        emit(DataResult.Loading(false))
    }

    private suspend fun getLocalFaqs(): List<FaqCategory> {
        return try {
            val row = database?.faqQueries?.getFaq()?.awaitAsOneOrNull()
            val jsonContent = row?.json_content
            if (jsonContent != null) {
                Json.decodeFromString(
                    kotlinx.serialization.builtins.ListSerializer(FaqCategory.serializer()),
                    jsonContent
                )
            } else {
                emptyList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            emptyList()
        }
    }

    private suspend fun saveToCache(faqs: List<FaqCategory>) {
        try {
            val jsonContent = Json.encodeToString(
                kotlinx.serialization.builtins.ListSerializer(FaqCategory.serializer()),
                faqs
            )
            database?.faqQueries?.upsertFaq(jsonContent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
