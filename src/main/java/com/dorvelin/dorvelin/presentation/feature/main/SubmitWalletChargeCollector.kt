/*
 * Drives the wallet-charge dialog from each request result. Loading sets the spinner flag. Success
 * logs a flow step, closes the dialog and opens the returned string in the browser as the gateway
 * URL. An error logs a failed transaction and a flow abandon, then clears loading and stores the
 * reason for display.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logFlowStep
import com.dorvelin.dorvelin.core.analytics.logTransactionFailed
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_connection_server
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitWalletChargeCollector<T>(
    private val viewModel: MainViewModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val result = value as DataResult<String>
        when (result) {
            is DataResult.Loading -> viewModel.updateState {
                it.copy(isWalletChargeLoading = result.inLoading)
            }

            is DataResult.Success -> {
                viewModel.analytics.logFlowStep("wallet_charge", "gateway_url_opened")
                viewModel.updateState { it.copy(showWalletChargeDialog = false) }
                openUrlInBrowser(result.data)
            }

            is DataResult.Error -> {
                val fallback = viewModel.stringResourceProvider.getString(Res.string.error_connection_server)
                // The exception message is preferred; the localized connection error is used only
                // when that message is null. The same reason goes to both analytics calls and to
                // walletChargeError.
                val reason = result.exception.message ?: fallback
                viewModel.analytics.logTransactionFailed(null, reason)
                viewModel.analytics.logFlowAbandon("wallet_charge", "request_gateway", reason)
                viewModel.updateState { it.copy(isWalletChargeLoading = false, walletChargeError = reason) }
            }
        }
    }
}
