package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.util.expect.showToast
import kotlin.random.Random
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector used for observing order updates of an opened [Conversation]; reloads the conversation on each update.
 */
class ObserveConversationOrderUpdateCollector(
    private val viewModel: ConversationViewModel
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        showToast("OrderUpdate: ${Random.nextInt()}", true)
        // The update carries no payload, so the whole conversation is reloaded using the id
        // currently held in UI state.
        viewModel.loadConversation(viewModel.uiState.value.conversationId)
    }
}
