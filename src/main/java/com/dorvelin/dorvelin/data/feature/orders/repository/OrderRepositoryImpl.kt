/*
 * Submits an order as a POST to the "orders" endpoint through NetworkClient and reports every
 * attempt to AnalyticsManager. The start time in epoch milliseconds is taken before the call. A
 * returned response goes to performance logging with that start time. Any throwable is logged as a
 * failure, and the throwable itself is logged, before it is rethrown unchanged to the caller.
 */
package com.dorvelin.dorvelin.data.feature.orders.repository

import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.orders.model.OrderRequest
import com.dorvelin.dorvelin.domain.feature.orders.model.OrderResponse
import com.dorvelin.dorvelin.domain.feature.orders.repository.OrderRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlin.time.Clock

class OrderRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager
) : OrderRepository {

    override suspend fun submitOrder(request: OrderRequest): ApiResponse<OrderResponse> {
        val start = Clock.System.now().toEpochMilliseconds()

        return try {
            // The class reference alone loses the OrderResponse type argument, so the full reified
            // type is also passed to let the client read the nested payload.
            val typeInfo = TypeInfo(ApiResponse::class, typeOf<ApiResponse<OrderResponse>>())
            networkClient.post<ApiResponse<OrderResponse>>("orders", request, typeInfo).also {
                analytics.logApiPerformance("order_submit", start, it)
            }
        } catch (e: Throwable) {
            analytics.logApiFailure("order_submit", start)
            analytics.logThrowable(e)
            throw e
        }
    }
}
