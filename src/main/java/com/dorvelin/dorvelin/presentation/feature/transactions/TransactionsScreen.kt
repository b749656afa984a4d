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
    val uiState by viewModel.uiState.collectAsState()

    // One-off actions emitted by the view model
    LaunchedEffect(viewModel) {
        // Keyed on the view model, so recomposition does not restart this collection; it is
        // cancelled when the screen leaves composition.
        viewModel.actions.collect { action ->
            when (action) {
                is TransactionsAction.NavigateBack -> viewModel.onBackClick()
                is TransactionsAction.OpenExternalLink -> openUrlInBrowser(action.url)
                is TransactionsAction.ShowToast -> showToast(action.message)
            }
        }
    }

    // The dialogs sit inside SecureScreen, so its wrapper covers them as well as the content.
    SecureScreen {
        TransactionsContent(
            uiState = uiState,
            onBackClick = viewModel::onBackClick,
            onRefreshClick = { viewModel.sendIntent(TransactionsIntent.Refresh) },
            onLoadMoreClick = { viewModel.sendIntent(TransactionsIntent.LoadMore) },
            onIntent = viewModel::sendIntent,
        )
        // Each dialog shows only while its state flag is set; dismissing sends an intent, so the
        // view model must clear the flag to close it.
        if (uiState.showWalletChargeDialog) {
            WalletChargeDialog(
                isLoading = uiState.isWalletChargeLoading,
                error = uiState.walletChargeError,
                onDismiss = { viewModel.sendIntent(TransactionsIntent.DismissWalletChargeDialog) },
                onCharge = { amount -> viewModel.sendIntent(TransactionsIntent.SubmitWalletCharge(amount)) }
            )
        }
        if (uiState.showWalletWithdrawDialog) {
            WalletWithdrawDialog(
                userBalance = uiState.userBalance ?: 0.0,
                isLoading = uiState.isWalletWithdrawLoading,
                error = uiState.walletWithdrawError,
                onDismiss = { viewModel.sendIntent(TransactionsIntent.DismissWalletWithdrawDialog) },
                onWithdraw = { amount, cardNumber -> viewModel.sendIntent(TransactionsIntent.SubmitWalletWithdraw(amount, cardNumber)) }
            )
        }
    }
}
