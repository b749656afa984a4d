/*
 * Declares category data access: a paged category list streamed as results, and a single fetch of
 * one category's services.
 */
package com.dorvelin.dorvelin.domain.feature.categories.repository

import com.dorvelin.dorvelin.domain.feature.categories.model.Category
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems

import kotlinx.coroutines.flow.Flow

interface CategoryRepository {
    suspend fun getCategories(page: Int, limit: Int): Flow<DataResult<PagedItems<Category>>>
    /**
     * Returns the raw response envelope, so the caller reads its success flag and data itself.
     */
    suspend fun getCategoryServices(categoryId: String): ApiResponse<List<Service>>
}
