/*
 * Pays an invoice from the wallet. It wraps the invoice id in a PaymentRequest, calls the
 * repository once, and turns the ApiResponse into a single DataResult emission. This happens
 * inside a cold flow that is passed to execute.
 */
package com.dorvelin.dorvelin.domain.feature.payment.useCase

import com.dorvelin.dorvelin.domain.feature.payment.model.PaymentRequest
import com.dorvelin.dorvelin.domain.feature.payment.repository.PaymentRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_problem_occurred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PayFromWalletUseCaseImpl(
    private val repository: PaymentRepository,
    private val stringProvider: StringResourceProvider
) : BaseUseCase(), PayFromWalletUseCase {
    override fun invoke(invoiceId: String): Flow<DataResult<Boolean>> = execute {
        flow {
            val response = repository.payFromWallet(
                PaymentRequest(
                    invoiceId = invoiceId
                )
            )
            
            // A null success counts as a failure, so only an explicit true emits Success.
            if (response.success == true) {
                // A successful reply with no data still reports true.
                emit(DataResult.Success(response.data ?: true))
            } else {
                // The error text prefers persianMessage, then message, then the localized generic
                // error string.
                val message = response.persianMessage
                    ?: response.message
                    ?: stringProvider.getString(Res.string.error_problem_occurred)
                emit(DataResult.Error(Throwable(message)))
            }
        }
    }
}
