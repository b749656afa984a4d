/*
 * Validates a typed wallet-charge amount, then asks the charge use case to start a gateway charge
 * and routes its results into UI state and actions. An input that can't be parsed, is below the
 * minimum or is above the maximum logs a failed transaction and a flow abandon with its own step
 * name. It then stores the localized message in walletChargeError and returns before any request
 * is made. A valid amount logs an initiated transaction, builds an optional return deep link from
 * the current conversation, and collects the use case flow until it ends.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logFlowAbandon
import com.dorvelin.dorvelin.core.analytics.logTransaction
import com.dorvelin.dorvelin.domain.utils.DataResult
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.wallet_charge_error_generic
import ixsalor.composeapp.generated.resources.wallet_charge_error_invalid_amount
import ixsalor.composeapp.generated.resources.wallet_charge_error_max_amount
import ixsalor.composeapp.generated.resources.wallet_charge_error_min_amount

internal suspend fun ConversationViewModel.chargeWallet(amountStr: String) {
    // Commas are removed and then every non-digit is dropped, so "12,500" becomes 12500; input
    // with no digits gives an empty string and so null, and a digit run too long for a Long also
    // gives null.
    val amount = amountStr.replace(",", "").filter { it.isDigit() }.toLongOrNull()

    if (amount == null) {
        val msg = stringResourceProvider.getString(Res.string.wallet_charge_error_invalid_amount)
        analytics.logTransaction(
            "failed",
            method = "wallet_charge",
            failureReason = msg,
        )
        analytics.logFlowAbandon(
            flowName = "wallet_charge",
            step = "validation",
            reason = msg,
        )
        updateState { it.copy(walletChargeError = msg) }
        return
    }

    // Both bounds are inclusive: 5000 and 500,000,000 pass, while 4999 or 500,000,001 are
    // rejected.
    if (amount < 5000) {
        val msg = stringResourceProvider.getString(Res.string.wallet_charge_error_min_amount)
        analytics.logTransaction(
            "failed",
            method = "wallet_charge",
            amount = amount,
            failureReason = msg,
        )
        analytics.logFlowAbandon(
            flowName = "wallet_charge",
            step = "validation_min",
            reason = msg,
        )
        updateState { it.copy(walletChargeError = msg) }
        return
    }

    if (amount > 500_000_000) {
        val msg = stringResourceProvider.getString(Res.string.wallet_charge_error_max_amount)
        analytics.logTransaction(
            "failed",
            method = "wallet_charge",
            amount = amount,
            failureReason = msg,
        )
        analytics.logFlowAbandon(
            flowName = "wallet_charge",
            step = "validation_max",
            reason = msg,
        )
        updateState { it.copy(walletChargeError = msg) }
        return
    }

    val currentState = uiState.value
    val convId = currentState.conversationId
    val convType = currentState.type.name.lowercase()
    // Deep link the payment gateway returns to after the charge
    val callbackUrl = if (convId != null) {
        "dorvelin://conversations/$convId?type=$convType"
    } else {
        // With no conversation id, the use case receives a null link.
        null
    }

    analytics.logTransaction(
        "initiated",
        method = "wallet_charge_gateway",
        amount = amount,
    )
    // Loading emissions are ignored. An Error uses the generic message when the exception has none
    // and is logged like a validation failure, with step server_error. A Success hands its data to
    // the screen through ShowChargeWallet.
    chargeWalletUseCase(amount, callbackUrl).collect { result ->
        when (result) {
            is DataResult.Loading -> {
            }

            is DataResult.Error -> {
                val msg = result.exception.message ?: stringResourceProvider.getString(Res.string.wallet_charge_error_generic)
                analytics.logTransaction(
                    "failed",
                    method = "wallet_charge",
                    amount = amount,
                    failureReason = msg,
                )
                analytics.logFlowAbandon(
                    flowName = "wallet_charge",
                    step = "server_error",
                    reason = msg,
                )
                updateState { it.copy(walletChargeError = msg) }
            }

            is DataResult.Success -> {
                analytics.logTransaction(
                    "success",
                    method = "wallet_charge",
                    amount = amount,
                )
                sendAction(ConversationAction.ShowChargeWallet(result.data))
            }
        }
    }
}
