/*
 * Blog data source contract: post pages and single posts stream as DataResult flows, and posts can
 * be cached.
 */
package com.dorvelin.dorvelin.domain.feature.blog.repository

import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow

interface BlogRepository {
    suspend fun getPosts(page: Int): Flow<DataResult<PagedItems<Post>>>
    /**
     * Post is nullable here, so a result may hold no post.
     */
    suspend fun getPost(id: String): Flow<DataResult<Post?>>
    suspend fun cachePosts(posts: List<Post>)
}
