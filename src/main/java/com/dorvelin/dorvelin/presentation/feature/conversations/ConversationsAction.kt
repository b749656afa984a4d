/*
 * One-time actions from the conversations screen: navigate back, or show a toast with the given
 * text.
 */
package com.dorvelin.dorvelin.presentation.feature.conversations

import com.dorvelin.dorvelin.core.architecture.UiAction

sealed interface ConversationsAction : UiAction {
    data object NavigateBack : ConversationsAction

    data class ShowToast(
        val message: String,
    ) : ConversationsAction
}
