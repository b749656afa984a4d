/*
 * Serves blog posts as flows that first emit whatever is stored locally and then the outcome of
 * one network request. Every post that arrives is merged into a per-instance map before it is
 * written, and is also written to SQLDelight tables when a database is given. getPosts and getPost
 * follow the same sequence: a cached value or Loading(true), then fresh data or an error, then
 * Loading(false). Write paths drop blank ids, encode JSON on Dispatchers.Default and write inside
 * a single database transaction. Reads decode the stored detail JSON first and fall back to the
 * summary JSON.
 */
package com.dorvelin.dorvelin.data.feature.blog.repository

import com.dorvelin.dorvelin.data.network.get
import app.cash.sqldelight.async.coroutines.awaitAsList
import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull

import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.domain.feature.blog.repository.BlogRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import com.dorvelin.dorvelin.domain.utils.toUserFriendlyException

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.blog_post_not_found
import ixsalor.composeapp.generated.resources.error_fetch_data

import kotlin.time.Clock

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * Blog repository backed by the network and an optional SQLDelight cache.
 *
 * - The blog list is cached per page; a cached page is emitted before the
 *   network refresh.
 * - Posts are stored as JSON in SQLDelight and mirrored in memory for the
 *   current process. Merging never replaces a known field with a missing value.
 */
class BlogRepositoryImpl(
    private val networkClient: NetworkClient,
    private val database: KafeDatabase?,
    private val stringResourceProvider: StringResourceProvider,
    private val analytics: AnalyticsManager,
) : BlogRepository {

    /**
     * Keyed by post id, it holds the latest merged copy for the life of this instance.
     * readCachedPost falls back to it when the database is null or has no usable row.
     */
    private val memoryCache = mutableMapOf<String, Post>()

    /**
     * ignoreUnknownKeys lets JSON with extra fields still decode, and encodeDefaults writes
     * default-valued fields so stored rows carry every field.
     */
    internal val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    override suspend fun getPosts(page: Int): Flow<DataResult<PagedItems<Post>>> = flow {
        val cached = readCachedPage(page)
        // A cached page is shown at once; with nothing cached, the caller sees Loading(true) until
        // the request finishes.
        cached?.let { emit(DataResult.Success(it)) } ?: emit(DataResult.Loading(true))

        val startTime = Clock.System.now().toEpochMilliseconds()
        try {
            // Requests PAGE_SIZE (10) posts of the given page, newest createdAt first, with cover
            // image, category and author embedded.
            val path = "blogs?page=$page&limit=$PAGE_SIZE&include=coverImage&include=category&include=author&orderBy[createdAt]=DESC"
            val response: ApiResponse<PagedItems<Post>> = networkClient.get(path)
            analytics.logApiPerformance("blog_posts_fetch", startTime, response, "page=$page")
            val fresh = response.data
            if (fresh != null) {
                emit(DataResult.Success(cachePage(page, fresh)))
            } else if (!response.isSuccessful()) {
                if (cached == null) {
                    val message = response.persianMessage
                        ?: response.message
                        ?: stringResourceProvider.getString(Res.string.error_fetch_data)
                    emit(DataResult.Error(Exception(message)))
                }
            } else {
                // A successful response without data is treated as an empty page with this page
                // number and a PAGE_SIZE limit, and goes through cachePage like real data.
                emit(DataResult.Success(cachePage(page, PagedItems(page = page, limit = PAGE_SIZE))))
            }
        } catch (error: Exception) {
            // Cancellation is rethrown so that a cancelled collector ends the flow instead of
            // being logged and reported as a fetch error.
            if (error is CancellationException) throw error
            analytics.logApiFailure("blog_posts_fetch", startTime, "page=$page,error=${error.message}")
            if (cached == null) {
                emit(DataResult.Error(error.toUserFriendlyException(stringResourceProvider)))
            }
        }
        // Reached after every handled outcome, so collectors can clear a loading indicator even
        // when only the cached value was shown.
        emit(DataResult.Loading(false))
    }

    override suspend fun getPost(id: String): Flow<DataResult<Post>> = flow {
        val cached = readCachedPost(id)
        cached?.let { emit(DataResult.Success(it)) } ?: emit(DataResult.Loading(true))

        val startTime = Clock.System.now().toEpochMilliseconds()
        try {
            val path = "blogs/$id?include=coverImage&include=category&include=author"
            val response: ApiResponse<Post> = networkClient.get(path)
            analytics.logApiPerformance("blog_post_detail_fetch", startTime, response)
            val fresh = response.data
            if (fresh != null) {
                emit(DataResult.Success(cacheDetail(fresh)))
            } else if (cached == null) {
                val message = response.persianMessage
                    ?: response.message
                    ?: stringResourceProvider.getString(Res.string.blog_post_not_found)
                emit(DataResult.Error(Exception(message)))
            }
        } catch (error: Exception) {
            if (error is CancellationException) throw error
            analytics.logApiFailure("blog_post_detail_fetch", startTime, error.message ?: "")
            if (cached == null) emit(DataResult.Error(error.toUserFriendlyException(stringResourceProvider)))
        }
        emit(DataResult.Loading(false))
    }

    override suspend fun cachePosts(posts: List<Post>) {
        val validPosts = posts.filter { post -> post.id.isNotBlank() }
        // Posts without an id cannot be keyed, so they are dropped; when none remain, nothing is
        // written.
        if (validPosts.isEmpty()) return
        // Memory is updated before the database check, so merged values are kept even when there
        // is no database.
        val mergedPosts = validPosts.map { post -> mergeWithMemory(post).also { memoryCache[post.id] = it } }
        val localDatabase = database ?: return
        // The timestamp is taken after encoding and passed with the encoded rows to
        // CachePostsTransaction inside one transaction.
        val rows = withContext(Dispatchers.Default) { EncodePostsBlock(mergedPosts, this@BlogRepositoryImpl)() }
        val now = nowMillis()
        localDatabase.transaction { CachePostsTransaction(rows, localDatabase, now)(this) }
    }

    private suspend fun readCachedPage(page: Int): PagedItems<Post>? {
        val localDatabase = database ?: return null
        val pageRow = localDatabase.postQueries.selectPostPage(page).awaitAsOneOrNull() ?: return null
        val rows = localDatabase.postQueries.selectPostsByPage(page).awaitAsList()
        val posts = withContext(Dispatchers.Default) {
            // Each row tries its detail JSON, then its summary JSON. Rows where both are missing,
            // blank or malformed are skipped rather than failing the whole page.
            rows.mapNotNull { row -> decode(row.detail) ?: decode(row.summary) }
        }.map { post ->
            mergeWithMemory(post).also { memoryCache[post.id] = it }
        }
        // total and pageLimit come from the stored page row, not from the number of decoded items,
        // so skipped rows leave them unchanged.
        return PagedItems(
            items = posts,
            total = pageRow.total,
            page = page,
            limit = pageRow.pageLimit,
        )
    }

    private suspend fun readCachedPost(id: String): Post? {
        // With no database, no row, or no decodable column, the memory copy is returned, which may
        // be null.
        val localDatabase = database ?: return memoryCache[id]
        val row = localDatabase.postQueries.selectPostById(id).awaitAsOneOrNull() ?: return memoryCache[id]
        val post = withContext(Dispatchers.Default) { decode(row.detail) ?: decode(row.summary) }
        return post?.let { detail ->
            mergeWithMemory(detail).also { memoryCache[id] = it }
        } ?: memoryCache[id]
    }

    private suspend fun cachePage(page: Int, paged: PagedItems<Post>): PagedItems<Post> {
        val posts = paged.items
            .filter { post -> post.id.isNotBlank() }
            .map { post -> mergeWithMemory(post).also { memoryCache[post.id] = it } }
        // The returned page keeps the response's total, page and limit, but holds only the merged
        // items with non-blank ids.
        val mergedPaged = paged.copy(items = posts)
        val localDatabase = database ?: return mergedPaged
        val encoded = withContext(Dispatchers.Default) { CachePageEncoder(posts, this@BlogRepositoryImpl)(this) }
        val now = nowMillis()
        // CachePageTransaction receives both the encoded merged posts and the original, unmerged
        // paged response.
        localDatabase.transaction { CachePageTransaction(page, localDatabase, now, encoded, paged)(this) }
        return mergedPaged
    }

    private suspend fun cacheDetail(post: Post): Post {
        // A post with a blank id is returned as is and is stored neither in memory nor in the
        // database.
        if (post.id.isBlank()) return post
        val merged = mergeWithMemory(post).also { memoryCache[post.id] = it }
        val localDatabase = database ?: return merged
        val detailJson = withContext(Dispatchers.Default) { json.encodeToString(merged) }
        val now = nowMillis()
        localDatabase.transaction { CacheDetailTransaction(localDatabase, merged, detailJson, now)(this) }
        return merged
    }

    /**
     * Keeps previously known fields when a new response leaves them out,
     * e.g. a list payload without `content`.
     */
    private fun mergeWithMemory(post: Post): Post {
        // Example: memory holds a post with content "Body" and tags [a]. A list response brings
        // the same id with content null and no tags. The result keeps "Body" and [a] and takes the
        // new title when that title is non-null.
        val existing = memoryCache[post.id] ?: return post
        return post.copy(
            title = post.title ?: existing.title,
            slug = post.slug ?: existing.slug,
            excerpt = post.excerpt ?: existing.excerpt,
            coverImage = post.coverImage ?: existing.coverImage,
            content = post.content ?: existing.content,
            category = post.category ?: existing.category,
            author = post.author ?: existing.author,
            tags = post.tags.ifEmpty { existing.tags },
            status = post.status ?: existing.status,
            publishedAt = post.publishedAt ?: existing.publishedAt,
            readingTime = post.readingTime ?: existing.readingTime,
            viewCount = post.viewCount ?: existing.viewCount,
            isPublic = post.isPublic ?: existing.isPublic,
            createdAt = post.createdAt ?: existing.createdAt,
            updatedAt = post.updatedAt ?: existing.updatedAt,
        )
    }

    /**
     * Returns null for null, blank or undecodable input instead of throwing, so callers can chain
     * fallbacks with ?:.
     */
    internal fun decode(raw: String?): Post? =
        raw?.takeIf { it.isNotBlank() }?.let {
            try { json.decodeFromString<Post>(it) } catch (_: Exception) { null }
        }

    private fun nowMillis() = Clock.System.now().toEpochMilliseconds()

    private companion object {
        const val FIRST_PAGE = 1
        const val PAGE_SIZE = 10
        // 1000 × 60 × 60 × 24 × 7 = 604,800,000 milliseconds, which is seven days.
        const val STALE_PREVIEW_RETENTION_MILLIS = 1000L * 60 * 60 * 24 * 7
    }
}
