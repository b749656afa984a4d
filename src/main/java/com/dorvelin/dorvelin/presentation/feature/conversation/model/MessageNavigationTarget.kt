package com.dorvelin.dorvelin.presentation.feature.conversation.model

/**
 * A message the list should bring into view. The scroll runs only once the message is among the
 * loaded ones; otherwise nothing happens.
 */
data class MessageNavigationTarget(val messageId: String) {
    suspend fun handle(
        messages: List<MessageUiModel>,
        scrollToMessage: suspend (String) -> Unit,
    ) {
        if (messages.any { it.message.id == messageId }) scrollToMessage(messageId)
    }
}
