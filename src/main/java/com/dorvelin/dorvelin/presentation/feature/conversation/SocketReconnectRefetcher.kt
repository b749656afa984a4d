/*
 * Collects a Boolean flow, but the received value is never read. Every emission logs one analytics
 * event and reloads the conversation, then its messages.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logCustom
import kotlinx.coroutines.flow.FlowCollector

// Re-fetches the open conversation and its messages after the socket reconnects.
internal class SocketReconnectRefetcher(
    private val viewModel: ConversationViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(reconnected: Boolean) {
        // With no conversation id in the current state, nothing is logged or reloaded.
        val convId = viewModel.uiState.value.conversationId ?: return
        viewModel.analytics.logCustom("conversation_refetch_on_socket_reconnect")
        viewModel.loadConversation(convId)
        viewModel.loadMessages()
    }
}
