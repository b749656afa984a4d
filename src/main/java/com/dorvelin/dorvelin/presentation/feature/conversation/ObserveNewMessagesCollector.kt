/*
 * Routes tagged socket message events into ConversationViewModel, skipping messages with no id or
 * for another conversation; new messages are upserted, edits replace content and deletes remove by
 * id.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.network.socket.SocketEvent
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.util.expect.showToast
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector used for observing new, edited or deleted [Message]s.
 */
class ObserveNewMessagesCollector(
    private val viewModel: ConversationViewModel
) : FlowCollector<Pair<SocketEvent, Message>> {

    override suspend fun emit(value: Pair<SocketEvent, Message>) {
        val (event, message) = value

        showToast("Message ${message.type}: ${message.id}", true)

        // This check comes after the toast, so a message with no id still shows the toast but
        // changes nothing.
        if (message.id == null) return

        // A message with a null conversation is treated as belonging to the open one.
        if (message.conversation != null && message.conversation != viewModel.uiState.value.conversationId) return

        when (event) {
            is SocketEvent.NewMessage -> {
                val isNew = viewModel.insertOrReplaceMessage(message)
                // isNewIncoming is true only when the insert added an entry and someone else sent
                // the message; for example, a replaced copy of my own message gives false.
                viewModel.sendAction(
                    ConversationAction.NewMessageReceived(
                        isNewIncoming = isNew && !message.isSentByMe
                    )
                )
                // Read marking runs for every incoming message, even one that replaced an existing
                // entry.
                if (!message.isSentByMe) viewModel.markIncomingMessageAsRead()
            }
            is SocketEvent.EditMessage -> {
                viewModel.replaceMessageContent(message)
            }
            is SocketEvent.DeleteMessage -> {
                viewModel.removeMessage(message.id)
            }
            else -> Unit
        }
    }
}
