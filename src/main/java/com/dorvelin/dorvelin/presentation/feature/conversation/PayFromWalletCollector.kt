/*
 * Applies the result of a wallet payment for an invoice to the conversation view model. Loading
 * toggles the wallet payment spinner. Success and error both log analytics, close the
 * pay-from-wallet dialog, clear invoiceIdToPay and show a toast. Only success reloads the
 * messages.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowEnd
import com.dorvelin.dorvelin.core.analytics.logTransaction
import com.dorvelin.dorvelin.core.analytics.logTransactionCompleted
import com.dorvelin.dorvelin.domain.utils.DataResult

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.payment_successful

import kotlinx.coroutines.flow.FlowCollector

/** Collector for the pay-from-wallet result. */
internal class PayFromWalletCollector(
    private val viewModel: ConversationViewModel
) : FlowCollector<DataResult<Boolean>> {
    override suspend fun emit(value: DataResult<Boolean>) {
        when (value) {
            is DataResult.Loading -> viewModel.updateState { it.copy(isWalletPaymentLoading = value.inLoading) }
            is DataResult.Success -> {
                // The invoice_payment flow ends on both outcomes; on failure the abandon event at
                // step pay_wallet is logged first.
                viewModel.analytics.logTransactionCompleted(method = "wallet")
                viewModel.analytics.logFlowEnd("invoice_payment")
                viewModel.updateState { it.copy(showPayFromWalletDialog = false, invoiceIdToPay = null) }
                // The list is reloaded so it shows the invoice's state after payment.
                viewModel.loadMessages()
                viewModel.sendAction(ConversationAction.ShowToast(viewModel.stringResourceProvider.getString(Res.string.payment_successful)))
            }
            is DataResult.Error -> {
                // A null exception message becomes an empty string, so the analytics reason and
                // the toast may be blank.
                val err = value.exception.message.orEmpty()
                viewModel.analytics.logTransaction(action = "failed", method = "wallet", failureReason = err)
                viewModel.analytics.logFlowAbandon("invoice_payment", "pay_wallet", err)
                viewModel.analytics.logFlowEnd("invoice_payment")
                viewModel.updateState { it.copy(showPayFromWalletDialog = false, invoiceIdToPay = null) }
                viewModel.sendAction(ConversationAction.ShowToast(value.exception.message.orEmpty()))
            }
        }
    }
}
