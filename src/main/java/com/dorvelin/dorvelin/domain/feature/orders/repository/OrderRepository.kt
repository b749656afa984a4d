/*
 * Declares order submission: one suspending call sends an OrderRequest and returns an
 * OrderResponse wrapped in ApiResponse.
 */
package com.dorvelin.dorvelin.domain.feature.orders.repository

import com.dorvelin.dorvelin.domain.feature.orders.model.OrderRequest
import com.dorvelin.dorvelin.domain.feature.orders.model.OrderResponse
import com.dorvelin.dorvelin.domain.utils.ApiResponse

interface OrderRepository {

    /**
     * Suspends, so callers must run inside a coroutine or suspend function.
     */
    suspend fun submitOrder(
        request: OrderRequest
    ): ApiResponse<OrderResponse>

}
