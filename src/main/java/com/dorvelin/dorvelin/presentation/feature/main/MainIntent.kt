/*
 * Declares the closed set of actions the main screen can send, as a sealed interface extending
 * UiIntent, so a when over MainIntent can be exhaustive and adding a case forces every such when
 * to handle it. Actions with no payload are data objects, while those carrying input are data
 * classes whose fields hold it.
 */
package com.dorvelin.dorvelin.presentation.feature.main

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.feature.main.component.MarketType
import com.dorvelin.dorvelin.presentation.navigation.Screens

sealed interface MainIntent : UiIntent {
    data object CheckForUpdate : MainIntent
    data object DismissUpdateDialog : MainIntent
    data object IgnoreUpdate : MainIntent
    data class OpenUpdateLink(val url: String) : MainIntent
    data object OpenRateUs : MainIntent
    data object DismissRateUs : MainIntent
    data object NeverAskAgainRating : MainIntent
    data class SubmitRating(val rating: Int) : MainIntent
    data object OpenWalletChargeDialog : MainIntent
    data object DismissWalletChargeDialog : MainIntent
    /**
     * The amount stays a raw String here, whereas SubmitWalletWithdraw already carries a Long.
     */
    data class SubmitWalletCharge(val amount: String) : MainIntent
    data object OpenWalletWithdrawDialog : MainIntent
    data object DismissWalletWithdrawDialog : MainIntent
    data class SubmitWalletWithdraw(
        val amount: Long,
        val cardNumber: String,
    ) : MainIntent

    data object RequestLogout : MainIntent
    data object ConfirmLogout : MainIntent
    data object CancelLogout : MainIntent

    data class DrawerItemClicked(val item: DrawerDestination) : MainIntent

    data class NavigateTo(val screens: Screens) : MainIntent

    data object DismissVideoPlayer : MainIntent
    data class OpenMarket(val marketType: MarketType) : MainIntent
    data object DismissMarketSelection : MainIntent

    data object RefreshUserInfo : MainIntent
    /**
     * Callers that omit source get the literal "unknown".
     */
    data class HandleDeepLink(
        val url: String,
        val source: String = "unknown",
    ) : MainIntent
}
