/*
 * Contract for paying an invoice, given its id, from the wallet as a flow.
 */
package com.dorvelin.dorvelin.domain.feature.payment.useCase

import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.Flow

interface PayFromWalletUseCase {
    operator fun invoke(invoiceId: String): Flow<DataResult<Boolean>>
}
