/*
 * Handles the result of a gateway payment request for one invoice, where a successful result
 * carries the URL to open. Loading toggles isPaymentLoading. Success logs a flow step, stores a
 * PendingGatewayPayment on the view model and opens the URL in the browser. An error logs a failed
 * gateway transaction, abandons and ends invoice_payment, stores the message in
 * requestPaymentError and sends a toast action.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowEnd
import com.dorvelin.dorvelin.core.analytics.logFlowStep
import com.dorvelin.dorvelin.core.analytics.logTransaction
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser

import kotlin.time.Clock
import kotlinx.coroutines.flow.FlowCollector

internal class RequestPaymentCollector(
    private val viewModel: ConversationViewModel,
    private val invoiceId: String,
) : FlowCollector<DataResult<String>> {

    override suspend fun emit(result: DataResult<String>) {
        when (result) {
            is DataResult.Loading -> viewModel.updateState { it.copy(isPaymentLoading = result.inLoading) }
            is DataResult.Success -> {
                viewModel.analytics.logFlowStep("invoice_payment", "gateway_url_opened")
                // The pending record, stamped with the current system time in epoch milliseconds,
                // is stored before openUrlInBrowser is called.
                viewModel.pendingGatewayPayment = ConversationViewModel.PendingGatewayPayment(
                    flowName = "invoice_payment",
                    mode = "gateway",
                    startedAtMillis = Clock.System.now().toEpochMilliseconds(),
                    invoiceId = invoiceId,
                )
                openUrlInBrowser(result.data)
            }
            is DataResult.Error -> {
                val errorMessage = result.exception.message ?: ""
                viewModel.analytics.logTransaction(action = "failed", method = "gateway", failureReason = errorMessage)
                viewModel.analytics.logFlowAbandon("invoice_payment", "request_gateway", errorMessage)
                viewModel.analytics.logFlowEnd("invoice_payment")
                // requestPaymentError keeps the raw message, which may be null, while the toast
                // uses the empty-string fallback.
                viewModel.updateState { it.copy(requestPaymentError = result.exception.message) }

                viewModel.sendAction(ConversationAction.ShowToast(errorMessage))
            }
        }
    }
}
