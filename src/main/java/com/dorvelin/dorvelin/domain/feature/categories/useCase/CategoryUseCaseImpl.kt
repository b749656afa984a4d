/*
 * Implements the category use case by passing each repository call through the inherited execute
 * helper. The paged listing already arrives as a flow and is handed on directly. The one-shot
 * services response becomes a single-emission flow of either an error or the service list.
 */
package com.dorvelin.dorvelin.domain.feature.categories.useCase

import com.dorvelin.dorvelin.domain.feature.categories.model.Category
import com.dorvelin.dorvelin.domain.feature.categories.repository.CategoryRepository
import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class CategoryUseCaseImpl(
    private val categoryRepository: CategoryRepository
) : BaseUseCase(), CategoryUseCase {

    override suspend fun getCategories(page: Int, limit: Int): Flow<DataResult<PagedItems<Category>>> =
        execute { categoryRepository.getCategories(page, limit) }

    override suspend fun getCategoryServices(categoryId: String): Flow<DataResult<List<Service>>> = execute {
        flow {
            val res = categoryRepository.getCategoryServices(categoryId)

            // Only an explicit failure flag is an error; a missing flag counts as success
            if (res.success == false) {
                // The error's message is res.persianMessage; if that is null, the Throwable has no
                // message.
                emit(DataResult.Error(Throwable(res.persianMessage)))
            } else {
                // A null data field becomes an empty list, so a success never carries null.
                emit(DataResult.Success(res.data ?: emptyList()))
            }
        }
    }
}
