/*
 * Lists every user or lifecycle event the transactions screen sends as a closed UiIntent set,
 * covering paging, refresh, the wallet charge and withdraw dialogs, and wrapped announcement
 * events.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent

sealed interface TransactionsIntent : UiIntent {
    object Load : TransactionsIntent
    object LoadMore : TransactionsIntent
    object Refresh : TransactionsIntent
    object ShowWalletChargeDialog : TransactionsIntent
    object DismissWalletChargeDialog : TransactionsIntent
    /**
     * The charge amount travels as raw text, so any parsing or validation happens wherever this
     * intent is handled.
     */
    data class SubmitWalletCharge(val amount: String) : TransactionsIntent
    object ShowWalletWithdrawDialog : TransactionsIntent
    object DismissWalletWithdrawDialog : TransactionsIntent
    /**
     * Unlike a charge, a withdrawal carries an already numeric amount together with the
     * destination card number.
     */
    data class SubmitWalletWithdraw(val amount: Long, val cardNumber: String) : TransactionsIntent
    object RefreshUserInfo : TransactionsIntent
    /**
     * Wraps the announcement component's own intents so they arrive through this screen's single
     * intent stream.
     */
    data class Announcement(val intent: AnnouncementUiIntent) : TransactionsIntent
}
