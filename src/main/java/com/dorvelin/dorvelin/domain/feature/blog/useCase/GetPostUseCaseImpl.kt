/*
 * Fetches one post by handing BlogRepository.getPost to BaseUseCase.execute.
 */
package com.dorvelin.dorvelin.domain.feature.blog.useCase

import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.domain.feature.blog.repository.BlogRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

class GetPostUseCaseImpl(private val blogRepository: BlogRepository) : BaseUseCase() ,GetPostUseCase {
    override suspend fun invoke(id: String): Flow<DataResult<Post?>?> {
        // The repository call runs inside the lambda given to execute, and the flow that execute
        // returns is handed back directly.
        return execute { blogRepository.getPost(id) }
    }
}
