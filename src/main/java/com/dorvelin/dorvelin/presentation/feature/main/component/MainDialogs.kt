/*
 * Shows the main screen's overlay dialogs, each only while its flag in MainUiState is set, and
 * sends every user action back to MainViewModel as a MainIntent. None of these composables clears
 * its own flag. A dialog stays up until the view model updates uiState in response to the intent.
 * The notification host is composed on every pass, whatever the dialog flags are.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.presentation.component.VideoPlayerDialog
import com.dorvelin.dorvelin.presentation.component.WalletChargeDialog
import com.dorvelin.dorvelin.presentation.component.WalletWithdrawDialog
import com.dorvelin.dorvelin.presentation.component.notification.TopNotificationHost
import com.dorvelin.dorvelin.presentation.feature.main.MainIntent
import com.dorvelin.dorvelin.presentation.feature.main.MainUiState
import com.dorvelin.dorvelin.presentation.feature.main.MainViewModel
import com.dorvelin.dorvelin.util.isWeb
import com.dorvelin.dorvelin.util.platformType

@Composable
internal fun MainDialogs(
    uiState: MainUiState,
    viewModel: MainViewModel,
) {
    if (uiState.showLogoutDialog) {
        LogOutDialog(viewModel)
    }
    // The in-app update dialog is not offered on the web build
    if (uiState.showUpdateDialog && !isWeb(platformType)) {
        UpdateDialog(
            result = uiState.appUpdateInfo,
            onDismiss = { viewModel.sendIntent(MainIntent.DismissUpdateDialog) },
            onIgnore = { viewModel.sendIntent(MainIntent.IgnoreUpdate) },
            onUpdateClick = { url -> viewModel.sendIntent(MainIntent.OpenUpdateLink(url)) },
        )
    }
    if (uiState.showRating) {
        RateUsDialog(
            onDismiss = { viewModel.sendIntent(MainIntent.DismissRateUs) },
            onSubmitRating = { rating -> viewModel.sendIntent(MainIntent.SubmitRating(rating)) },
            onNeverAsk = { viewModel.sendIntent(MainIntent.NeverAskAgainRating) },
        )
    }
    // The URL is copied into a local val so Kotlin can smart-cast it to a non-null String. If it
    // is null, empty or only whitespace, no player is shown even when showVideoPlayer is true.
    val trainingUrl = uiState.trainingVideoUrl
    if (uiState.showVideoPlayer && trainingUrl != null && trainingUrl.isNotBlank()) {
        VideoPlayerDialog(
            url = trainingUrl,
            onDismiss = { viewModel.sendIntent(MainIntent.DismissVideoPlayer) },
        )
    }
    if (uiState.showMarketSelection) {
        MarketSelectionSheet(
            onDismiss = { viewModel.sendIntent(MainIntent.DismissMarketSelection) },
            onMarketSelected = { market -> viewModel.sendIntent(MainIntent.OpenMarket(market)) },
        )
    }
    if (uiState.showWalletChargeDialog) {
        // The dialog only shows loading and error values that the view model puts in uiState. The
        // submitted amount goes back unchanged inside SubmitWalletCharge.
        WalletChargeDialog(
            isLoading = uiState.isWalletChargeLoading,
            errorMessage = uiState.walletChargeError,
            onDismiss = { viewModel.sendIntent(MainIntent.DismissWalletChargeDialog) },
            onSubmit = { amount -> viewModel.sendIntent(MainIntent.SubmitWalletCharge(amount)) },
        )
    }
    if (uiState.showWalletWithdrawDialog) {
        WalletWithdrawDialog(
            balance = uiState.userBalance ?: 0.0,
            isLoading = uiState.isWalletWithdrawLoading,
            errorMessage = uiState.walletWithdrawError,
            onDismiss = { viewModel.sendIntent(MainIntent.DismissWalletWithdrawDialog) },
            onSubmit = { amount, card ->
                viewModel.sendIntent(MainIntent.SubmitWalletWithdraw(amount, card))
            },
        )
    }
    // This host is not gated by any flag. Dismissing a notification calls dismissNotification
    // directly rather than going through sendIntent.
    TopNotificationHost(
        notifications = uiState.notifications,
        onDismiss = { viewModel.dismissNotification(it) },
    )
}
