/*
 * A closed set of UI actions that share the UiAction type, covering scrolling, back navigation,
 * toasts, new-message signals and a wallet charge URL; because the interface is sealed, a `when`
 * over it can list every variant without an else branch.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.architecture.UiAction
import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageNavigationTarget

sealed interface ConversationAction : UiAction {
    data class Scroll(val navigationTarget: MessageNavigationTarget) : ConversationAction

    data class ScrollToReply(val request: MessageNavigationTarget) : ConversationAction

    data object GoBack : ConversationAction

    data class CollapseNewMessages(val jumpToUnread: Boolean = false) : ConversationAction

    data object NavigateBack : ConversationAction

    data class ShowToast(
        val message: String,
    ) : ConversationAction

    data class NewMessageReceived(
        val fromSelf: Boolean = false,
        val isNewIncoming: Boolean = false,
    ) : ConversationAction

    /**
     * By default the message is highlighted and not aligned to the top, so `ScrollToMessage("m1")`
     * equals `ScrollToMessage("m1", true, false)`.
     */
    data class ScrollToMessage(
        val messageId: String,
        val highlight: Boolean = true,
        val alignToTop: Boolean = false,
    ) : ConversationAction

    /** Carries the gateway URL returned for a wallet charge. */
    data class ShowChargeWallet(
        val url: String,
    ) : ConversationAction
}
