/*
 * Turns each result of a card-number request into view-model state, analytics events and user
 * feedback. Loading emissions copy their inLoading flag into isPaymentLoading. Success records a
 * completed card_to_card transaction, ends the invoice_payment and request_card_number flows, and
 * logs a custom event tagged with the conversation id. An error records the failure, abandons and
 * then ends both flows, clears the loading flag and sends a toast action.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowEnd
import com.dorvelin.dorvelin.core.analytics.logTransaction
import com.dorvelin.dorvelin.core.analytics.logTransactionCompleted
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.FlowCollector

internal class RequestCardNumberCollector(
    private val viewModel: ConversationViewModel,
    private val conversationId: String,
) : FlowCollector<DataResult<Unit>> {

    override suspend fun emit(result: DataResult<Unit>) {
        when (result) {
            is DataResult.Loading -> viewModel.updateState { it.copy(isPaymentLoading = result.inLoading) }
            is DataResult.Success -> {
                // Success does not reset isPaymentLoading; only Loading emissions and the error
                // branch change that flag.
                viewModel.analytics.logTransactionCompleted(method = "card_to_card")
                viewModel.analytics.logFlowEnd("invoice_payment")
                viewModel.analytics.logFlowEnd("request_card_number")
                viewModel.analytics.logCustom("card_number_requested", "conversation_id" to conversationId)
            }
            is DataResult.Error -> {
                // A null exception message becomes an empty string, which is used alike as the
                // failure reason, the abandon reason, the error text and the toast text.
                val errorMessage = result.exception.message ?: ""
                viewModel.analytics.logTransaction(action = "failed", method = "card_to_card", failureReason = errorMessage)
                viewModel.analytics.logFlowAbandon("invoice_payment", "request_card_to_card", errorMessage)
                viewModel.analytics.logFlowEnd("invoice_payment")
                viewModel.analytics.logFlowAbandon("request_card_number", "request", errorMessage)
                viewModel.analytics.logFlowEnd("request_card_number")
                viewModel.analytics.logError("card_number_request_failed", errorMessage, "ConversationScreen")
                viewModel.updateState { it.copy(isPaymentLoading = false) }

                viewModel.sendAction(ConversationAction.ShowToast(errorMessage))
            }
        }
    }
}
