/*
 * Submits an order through the repository inside a cold flow and frames the outcome between
 * Loading(true) and Loading(false). A response flagged unsuccessful becomes an Error carrying the
 * first available message. A successful response without data becomes an Error with a fixed
 * resource string. Only a response with data triggers a socket reconnect before Success is
 * emitted, and exceptions thrown by the repository call are emitted as Error.
 */
package com.dorvelin.dorvelin.domain.feature.orders.useCase

import com.dorvelin.dorvelin.domain.feature.orders.model.OrderRequest
import com.dorvelin.dorvelin.domain.feature.orders.model.OrderResponse
import com.dorvelin.dorvelin.domain.feature.orders.repository.OrderRepository
import com.dorvelin.dorvelin.domain.feature.socket.repository.SocketRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_order_not_submitted
import ixsalor.composeapp.generated.resources.error_submit_order
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SubmitOrderUseCaseImpl(
    private val orderRepository: OrderRepository,
    private val stringResourceProvider: StringResourceProvider,
    private val socketRepository: SocketRepository
) : SubmitOrderUseCase {
    override suspend fun submitOrder(request: OrderRequest): Flow<DataResult<OrderResponse>> =
        flow {
            emit(DataResult.Loading(true))
            runCatching { orderRepository.submitOrder(request) }
                .onSuccess { apiResponse: ApiResponse<OrderResponse> ->
                    if (apiResponse.success == false) {
                        val errorMessage = apiResponse.persianMessage
                            ?: apiResponse.message
                            ?: stringResourceProvider.getString(Res.string.error_submit_order)
                        emit(DataResult.Error(Throwable(errorMessage)))
                    } else {
                        val data = apiResponse.data
                        if (data == null) {
                            val errorMessage =
                                stringResourceProvider.getString(Res.string.error_order_not_submitted)
                            emit(DataResult.Error(Throwable(errorMessage)))
                        } else {
                            // The reconnect runs before Success is emitted, so collectors receive
                            // success only after it returns.
                            socketRepository.reconnect()
                            emit(DataResult.Success(data))
                        }
                    }
                }.onFailure { throwable ->
                    emit(DataResult.Error(throwable))
                }
            // Reached after the success, error and caught-failure branches, so collectors can
            // clear their loading indicator.
            emit(DataResult.Loading(false))
        }
}
