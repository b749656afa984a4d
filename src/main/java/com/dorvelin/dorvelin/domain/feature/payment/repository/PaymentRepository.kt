/*
 * Declares the suspending payment calls that the use cases make. These cover requesting a payment,
 * paying an invoice from the wallet, and requesting a card number. Each call returns an
 * ApiResponse wrapper.
 */
package com.dorvelin.dorvelin.domain.feature.payment.repository

import com.dorvelin.dorvelin.domain.feature.payment.model.PaymentRequest
import com.dorvelin.dorvelin.domain.feature.payment.model.PaymentResponse
import com.dorvelin.dorvelin.domain.feature.payment.model.RequestCardNumberRequest
import com.dorvelin.dorvelin.domain.utils.ApiResponse

interface PaymentRepository {
    suspend fun requestPayment(request: PaymentRequest): ApiResponse<PaymentResponse>
    suspend fun payFromWallet(request: PaymentRequest): ApiResponse<Boolean>
    suspend fun requestCardNumber(request: RequestCardNumberRequest): ApiResponse<Unit>
}
