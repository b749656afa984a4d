/*
 * Fetches one page of posts by handing BlogRepository.getPosts to BaseUseCase.execute, in the same
 * way as GetPostUseCaseImpl.
 */
package com.dorvelin.dorvelin.domain.feature.blog.useCase

import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.domain.feature.blog.repository.BlogRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow

class GetPostsUseCaseImpl(private val blogRepository: BlogRepository) : BaseUseCase(), GetPostsUseCase {

    override suspend operator fun invoke(page: Int): Flow<DataResult<PagedItems<Post>>?> {
        // page reaches the repository unchanged, with no range check here, and the flow that
        // execute returns goes straight back to the caller.
        return execute { blogRepository.getPosts(page) }
    }
}
