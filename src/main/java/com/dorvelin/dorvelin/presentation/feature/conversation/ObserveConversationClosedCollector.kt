/*
 * Reacts to each conversation-closed signal by showing a toast and reloading the conversation.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.util.expect.showToast
import kotlin.random.Random
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector used for observing the closing of [Conversation]s
 */
class ObserveConversationClosedCollector(
        private val viewModel: ConversationViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        showToast("ConversationClosed: ${Random.nextInt()}", true)
        // The id is read from UI state at emit time, so whichever conversation is open then gets
        // reloaded.
        viewModel.loadConversation(viewModel.uiState.value.conversationId)
    }
}
