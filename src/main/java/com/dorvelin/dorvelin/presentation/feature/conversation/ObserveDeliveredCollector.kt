/*
 * Applies delivery status events to the open conversation: it drops events for other
 * conversations, the use case resolves the affected message, and the view model updates state with
 * its id.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.feature.message.model.MessageDelivery
import com.dorvelin.dorvelin.domain.feature.message.useCase.ApplyMessageDeliveryUseCase
import com.dorvelin.dorvelin.util.expect.showToast
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector used for observing delivery status updates of [Message]s.
 */
class ObserveDeliveredCollector(
    private val viewModel: ConversationViewModel,
) : FlowCollector<MessageDelivery> {

    override suspend fun emit(value: MessageDelivery) {
        // The event is dropped only when both ids are known and differ; a null on either side lets
        // it through.
        if (value.conversationId != null && viewModel.uiState.value.conversationId != null && value.conversationId != viewModel.uiState.value.conversationId) {
            return
        }

        showToast("${value.status} by ${value.userId} at ${value.occurredAt}", true)

        val applyMessageDeliveryUseCase: ApplyMessageDeliveryUseCase = viewModel.applyMessageDeliveryUseCase
        // A null result from the use case ends handling without changing state.
        val oldId = applyMessageDeliveryUseCase(value) ?: return

        viewModel.applyDeliveryToState(oldId, value.status)
    }
}
