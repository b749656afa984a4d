/*
 * Turns each result of a wallet withdrawal request into main screen state, analytics events and
 * follow-up actions on the view model. Loading sets the spinner flag and clears any earlier error.
 * Success logs a completed transaction, closes the dialog, shows a toast and refreshes user info.
 * Failure logs the failed transaction and a flow abandonment, then puts the message in state.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logTransaction
import com.dorvelin.dorvelin.domain.utils.DataResult
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_connection_server
import ixsalor.composeapp.generated.resources.wallet_withdraw_success
import kotlinx.coroutines.flow.FlowCollector

/**
 * The amount is held here because the results carry no payload, so it is the only source the
 * analytics events have for it.
 */
internal class WalletWithdrawCollector(
    private val viewModel: MainViewModel,
    private val amount: Long,
) : FlowCollector<DataResult<Unit>> {
    override suspend fun emit(value: DataResult<Unit>) {
        when (value) {
            is DataResult.Loading -> {
                viewModel.updateState { it.copy(isWalletWithdrawLoading = value.inLoading, walletWithdrawError = null) }
            }
            is DataResult.Success -> {
                viewModel.analytics.logTransaction("completed", amount = amount, method = "wallet_withdraw")
                viewModel.updateState { currentState ->
                    currentState.copy(
                        isWalletWithdrawLoading = false,
                        showWalletWithdrawDialog = false,
                    )
                }
                viewModel.sendAction(
                    MainAction.ShowToast(
                        viewModel.stringResourceProvider.getString(Res.string.wallet_withdraw_success),
                    ),
                )
                // User info is refreshed last, after the dialog closes and the toast is queued, so
                // the user data reflects the completed withdrawal.
                viewModel.refreshUserInfo()
            }
            is DataResult.Error -> {
                val fallbackErrorMessage =
                    viewModel.stringResourceProvider.getString(Res.string.error_connection_server)
                // The exception's own message is used when present; a null message falls back to
                // the generic server connection text, and that one string goes to both analytics
                // and state.
                val errorMessage = value.exception.message ?: fallbackErrorMessage
                viewModel.analytics.logTransaction(
                    "failed",
                    amount = amount,
                    method = "wallet_withdraw",
                    failureReason = errorMessage,
                )
                viewModel.analytics.logFlowAbandon("wallet_withdraw", "request", errorMessage)
                // showWalletWithdrawDialog is left unchanged here, unlike on success, so the
                // dialog keeps its current visibility alongside the error.
                viewModel.updateState { currentState ->
                    currentState.copy(
                        isWalletWithdrawLoading = false,
                        walletWithdrawError = errorMessage,
                    )
                }
            }
        }
    }
}
