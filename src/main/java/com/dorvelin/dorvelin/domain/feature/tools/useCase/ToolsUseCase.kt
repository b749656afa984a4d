/*
 * Declares an invokable suspend call that returns a flow of results for one page of tool listings.
 */
package com.dorvelin.dorvelin.domain.feature.tools.useCase

import com.dorvelin.dorvelin.domain.feature.tools.model.Tools
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems
import kotlinx.coroutines.flow.Flow

interface ToolsUseCase {
    suspend operator fun invoke(page: Int): Flow<DataResult<PagedItems<Tools>>>
}
