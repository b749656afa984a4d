/*
 * Contract for loading services, optionally filtered by a category id, and for searching them by
 * query text. Both suspend and return the paged items wrapped in an ApiResponse.
 */
package com.dorvelin.dorvelin.domain.feature.services.repository

import com.dorvelin.dorvelin.domain.feature.services.model.Service
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.PagedItems

interface ServiceRepository {
    suspend fun getServices(categoryId: String?): ApiResponse<PagedItems<Service>>

    suspend fun searchServices(query: String): ApiResponse<PagedItems<Service>>

}
