/*
 * Requests a card number by passing the conversation id, which may be null, to the repository
 * once. It then emits one DataResult from the cold flow handed to execute.
 */
package com.dorvelin.dorvelin.domain.feature.payment.useCase

import com.dorvelin.dorvelin.domain.feature.payment.model.RequestCardNumberRequest
import com.dorvelin.dorvelin.domain.feature.payment.repository.PaymentRepository
import com.dorvelin.dorvelin.domain.utils.BaseUseCase
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.StringResourceProvider
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_problem_occurred
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class RequestCardNumberUseCaseImpl(
    private val repository: PaymentRepository,
    private val stringProvider: StringResourceProvider
) : BaseUseCase(), RequestCardNumberUseCase {
    override fun invoke(conversationId: String?): Flow<DataResult<Unit>> = execute {
        flow {
            val response = repository.requestCardNumber(
                RequestCardNumberRequest(
                    conversationId = conversationId
                )
            )
            
            // Only an explicit true counts as success; false or null goes to the error branch.
            if (response.success == true) {
                // Any data in the response is ignored, and success carries only Unit.
                emit(DataResult.Success(Unit))
            } else {
                // Falls back from persianMessage to message, then to the generic localized error
                // string.
                val message = response.persianMessage
                    ?: response.message
                    ?: stringProvider.getString(Res.string.error_problem_occurred)
                emit(DataResult.Error(Throwable(message)))
            }
        }
    }
}
