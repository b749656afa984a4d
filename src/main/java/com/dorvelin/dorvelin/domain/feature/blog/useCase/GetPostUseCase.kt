/*
 * Operator-invoked single-post lookup by id; the flow emits nullable DataResult values, each
 * possibly holding no Post.
 */
package com.dorvelin.dorvelin.domain.feature.blog.useCase

import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface GetPostUseCase {
    suspend operator fun invoke(id: String): Flow<DataResult<Post?>?>
}
