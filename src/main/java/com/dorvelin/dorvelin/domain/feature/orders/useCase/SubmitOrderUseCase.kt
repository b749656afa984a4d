/*
 * Declares the order-submission contract, whose returned flow reports loading state followed by a
 * success or error result.
 */
package com.dorvelin.dorvelin.domain.feature.orders.useCase

import com.dorvelin.dorvelin.domain.feature.orders.model.OrderRequest
import com.dorvelin.dorvelin.domain.feature.orders.model.OrderResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface SubmitOrderUseCase {
    suspend fun submitOrder(request: OrderRequest): Flow<DataResult<OrderResponse>>
}
