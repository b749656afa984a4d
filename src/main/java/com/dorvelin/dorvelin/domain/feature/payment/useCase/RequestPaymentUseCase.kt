/*
 * Contract for requesting payment of an invoice with an optional deeplink, emitting a String
 * result.
 */
package com.dorvelin.dorvelin.domain.feature.payment.useCase

import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface RequestPaymentUseCase {
    operator fun invoke(
        invoiceId: String,
        deeplink: String? = null
    ): Flow<DataResult<String>>
}
