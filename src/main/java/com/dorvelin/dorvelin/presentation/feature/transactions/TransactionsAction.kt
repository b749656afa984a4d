/*
 * Lists the one-off effects the transactions screen can emit (a toast, navigation to a
 * conversation or back, opening an external link) as a closed UiAction set.
 */
package com.dorvelin.dorvelin.presentation.feature.transactions

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface TransactionsAction : UiAction {
    data class ShowToast(val message: String) : TransactionsAction
    data class NavigateToConversation(val conversationId: String) : TransactionsAction
    object NavigateBack : TransactionsAction
    data class OpenExternalLink(val url: String) : TransactionsAction
}
