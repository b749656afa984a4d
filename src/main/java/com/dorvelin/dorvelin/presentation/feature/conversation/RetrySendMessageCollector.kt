/*
 * Applies the result of retrying one failed message, which is found in the list by its
 * animationId. Loading is ignored. A success still marked isSending only marks the entry as
 * sending. A finished success is logged with the original message's type and then inserted or
 * replaces the existing entry. An error is logged, marks the entry failed and sends a toast
 * action.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.FlowCollector

internal class RetrySendMessageCollector(
    private val viewModel: ConversationViewModel,
    private val animationId: String,
    private val message: Message,
) : FlowCollector<DataResult<Message>> {

    override suspend fun emit(result: DataResult<Message>) {
        when (result) {
            is DataResult.Loading -> Unit
            is DataResult.Success -> {
                if (result.data.isSending) viewModel.markMessageAsSending(animationId)
                else {
                    // The type comes from the original message, not the returned one, and a
                    // message without a type is logged as unknown.
                    viewModel.analytics.logCustom(
                        "message_retry_succeeded",
                        "type" to (message.type?.name ?: "unknown"),
                    )
                    viewModel.insertOrReplaceMessage(result.data)
                }
            }
            is DataResult.Error -> {
                viewModel.analytics.logError("message_retry_failed", result.exception.message ?: "", "ConversationScreen")
                viewModel.markMessageAsFailed(animationId)
                viewModel.sendAction(ConversationAction.ShowToast(result.exception.message ?: ""))
            }
        }
    }
}
