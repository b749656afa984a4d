/*
 * Exposes category operations, delivering both the paged category list and a category's services
 * as flows of DataResult.
 */
package com.dorvelin.dorvelin.domain.feature.categories.useCase

import com.dorvelin.dorvelin.domain.feature.categories.model.Category
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems

import kotlinx.coroutines.flow.Flow

interface CategoryUseCase {
    suspend fun getCategories(page: Int, limit: Int): Flow<DataResult<PagedItems<Category>>>
    /**
     * Unlike the repository method, this wraps the services in a flow of results.
     */
    suspend fun getCategoryServices(categoryId: String): Flow<DataResult<List<Service>>>
}
