/*
 * Sends three payment POSTs through NetworkClient: a card number request, a payment request and a
 * payment from the wallet. Each one follows the same steps: it records a start time in epoch
 * milliseconds and posts with a TypeInfo that names the full ApiResponse type. It then hands the
 * result and start time to performance logging. On any throwable it logs a failure and the
 * throwable, then rethrows it.
 */
package com.dorvelin.dorvelin.data.feature.payment.repository

import com.dorvelin.dorvelin.core.analytics.logThrowable
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.data.network.logApiFailure
import com.dorvelin.dorvelin.data.network.logApiPerformance
import com.dorvelin.dorvelin.data.network.NetworkClient
import com.dorvelin.dorvelin.domain.feature.payment.model.PaymentRequest
import com.dorvelin.dorvelin.domain.feature.payment.model.PaymentResponse
import com.dorvelin.dorvelin.domain.feature.payment.model.RequestCardNumberRequest
import com.dorvelin.dorvelin.domain.feature.payment.repository.PaymentRepository
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlin.time.Clock

class PaymentRepositoryImpl(
    private val networkClient: NetworkClient,
    private val analytics: AnalyticsManager
) : PaymentRepository {

    /**
     * The Unit type argument means the caller gets only the ApiResponse wrapper back, with no
     * payload to read.
     */
    override suspend fun requestCardNumber(request: RequestCardNumberRequest): ApiResponse<Unit> {

        val start = Clock.System.now().toEpochMilliseconds()

        return try {
            val typeInfo = TypeInfo(ApiResponse::class, typeOf<ApiResponse<Unit>>())
            networkClient.post<ApiResponse<Unit>>("cards/request/card", request, typeInfo).also {
                analytics.logApiPerformance("payment_request_card", start, it)
            }
        } catch (e: Throwable) {
            analytics.logApiFailure("payment_request_card", start)
            analytics.logThrowable(e)
            // Rethrowing keeps the error visible to callers, so analytics only observes it and
            // never turns it into a result.
            throw e
        }
    }

    override suspend fun requestPayment(request: PaymentRequest): ApiResponse<PaymentResponse> {

        val start = Clock.System.now().toEpochMilliseconds()

        return try {
            val typeInfo = TypeInfo(ApiResponse::class, typeOf<ApiResponse<PaymentResponse>>())
            networkClient.post<ApiResponse<PaymentResponse>>("payments/request", request, typeInfo).also {
                analytics.logApiPerformance("payment_request", start, it)
            }
        } catch (e: Throwable) {
            analytics.logApiFailure("payment_request", start)
            analytics.logThrowable(e)
            throw e
        }
    }

    /**
     * This method takes the same PaymentRequest as requestPayment, but it posts to a different
     * endpoint and expects a Boolean payload in place of a PaymentResponse.
     */
    override suspend fun payFromWallet(request: PaymentRequest): ApiResponse<Boolean> {

        val start = Clock.System.now().toEpochMilliseconds()

        return try {
            // This builds the same kind of TypeInfo as the other methods, with the reified type
            // simply held in a local first.
            val type = typeOf<ApiResponse<Boolean>>()
            val typeInfo = TypeInfo(ApiResponse::class, type)

            networkClient.post<ApiResponse<Boolean>>("payments/payFromWallet", request, typeInfo).also {
                // Each method uses its own event key, so a key must change together with its
                // endpoint to keep the performance and failure records matched.
                analytics.logApiPerformance("payment_pay_from_wallet", start, it)
            }
        } catch (e: Throwable) {
            analytics.logApiFailure("payment_pay_from_wallet", start)
            analytics.logThrowable(e)
            throw e
        }
    }
}
