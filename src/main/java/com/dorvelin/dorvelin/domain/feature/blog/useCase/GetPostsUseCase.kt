/*
 * Operator-invoked paged post listing: invoke(page) gives a flow of nullable DataResult values,
 * each wrapping PagedItems of Post.
 */
package com.dorvelin.dorvelin.domain.feature.blog.useCase

import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow

interface GetPostsUseCase {
    suspend operator fun invoke(page: Int): Flow<DataResult<PagedItems<Post>>?>
}
