/*
 * Asks the payment repository to start payment for one invoice, with an optional deeplink, and
 * emits one result: the payment URL on success or an error holding the server's message. The flow
 * built here is passed through execute from BaseUseCase.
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

class RequestPaymentUseCaseImpl(
    private val repository: PaymentRepository,
    private val stringProvider: StringResourceProvider

) : BaseUseCase(), RequestPaymentUseCase {
    override fun invoke(invoiceId: String, deeplink: String?): Flow<DataResult<String>> {
        return execute {
            flow {
                val response = repository.requestPayment(
                    PaymentRequest(
                        invoiceId = invoiceId,
                        deeplink = deeplink
                    )
                )
                val paymentUrl = response.data?.url
                // Both checks are needed. A true success with a null or empty url still counts as
                // failure, and a null success is treated like false.
                if (response.success == true && !paymentUrl.isNullOrEmpty()) {
                    emit(DataResult.Success(paymentUrl))
                } else {
                    // The error text falls back in order: persianMessage, then message, then the
                    // localized generic problem string.
                    val errorMessage = response.persianMessage
                        ?: response.message
                        ?: stringProvider.getString(Res.string.error_problem_occurred)
                    emit(DataResult.Error(Throwable(errorMessage)))
                }
            }
        }
    }
}
