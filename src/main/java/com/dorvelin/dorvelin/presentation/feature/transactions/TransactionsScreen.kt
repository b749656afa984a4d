/*
 * Renders the transactions screen from the view model's observed state and sends user input back
 * to it as intents. A coroutine collects the view model's one-off actions and handles back
 * navigation, opening links in the browser and toasts. The state drives the list content and
 * decides whether the charge or withdraw dialog is shown.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.dorvelin.dorvelin.presentation.component.SecureScreen
import com.dorvelin.dorvelin.presentation.component.WalletChargeDialog
import com.dorvelin.dorvelin.presentation.component.WalletWithdrawDialog
import com.dorvelin.dorvelin.presentation.feature.transactions.component.TransactionsContent
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser
import com.dorvelin.dorvelin.util.expect.showToast

import org.koin.compose.koinInject

@Composable
fun TransactionsScreen(
    viewModel: TransactionsViewModel = koinInject(),
) {
    // Each new state value triggers recomposition, so all the flags and fields read below always
    // come from the latest snapshot.
    val uiState by viewModel.uiState.collectAsState()

    // One-off actions emitted by the view model
    LaunchedEffect(viewModel) {
        // Keyed on the view model, so collection runs while the screen is composed and restarts
        // only if a different instance is injected.
        viewModel.actions.collect { action ->
            when (action) {
                is TransactionsAction.NavigateBack -> viewModel.onBackClick()
                is TransactionsAction.OpenExternalLink -> openUrlInBrowser(action.url)
                is TransactionsAction.ShowToast -> showToast(action.message)
                // Nothing on this screen sends NavigateToConversation.
                else -> Unit
            }
        }
    }

    SecureScreen {
        TransactionsContent(
            state = uiState,
            onBackClick = viewModel::onBackClick,
            onRefresh = { viewModel.sendIntent(TransactionsIntent.Refresh) },
            onLoadMore = { viewModel.sendIntent(TransactionsIntent.LoadMore) },
            onIntent = viewModel::sendIntent,
        )
        // The dialog's visibility comes only from state, so dismissing sends an intent and the
        // dialog stays until the view model turns the flag off.
        if (uiState.showChargeDialog) {
            WalletChargeDialog(
                isLoading = uiState.isChargeLoading,
                errorMessage = uiState.chargeError,
                onDismiss = { viewModel.sendIntent(TransactionsIntent.DismissWalletChargeDialog) },
                onSubmit = { amount -> viewModel.sendIntent(TransactionsIntent.SubmitWalletCharge(amount)) }
            )
        }
        if (uiState.showWithdrawDialog) {
            WalletWithdrawDialog(
                balance = uiState.userBalance ?: 0.0,
                isLoading = uiState.isWithdrawLoading,
                errorMessage = uiState.withdrawError,
                onDismiss = { viewModel.sendIntent(TransactionsIntent.DismissWalletWithdrawDialog) },
                onSubmit = { amount, cardNumber -> viewModel.sendIntent(TransactionsIntent.SubmitWalletWithdraw(amount, cardNumber)) }
            )
        }
    }
}
