/*
 * Applies the result of sending a new message built from the constructor's type, attachments,
 * reply target and content. Loading is ignored. Every success is inserted into the list or
 * replaces the matching entry. An error is logged, marks the animationId entry failed and sends a
 * toast action.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logCustom
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.FlowCollector

internal class SendMessageCollector(
    private val viewModel: ConversationViewModel,
    private val type: MessageType,
    private val attachments: List<String>,
    private val replyTo: String?,
    private val content: String,
    private val animationId: String,
) : FlowCollector<DataResult<Message>> {

    override suspend fun emit(result: DataResult<Message>) {
        when (result) {
            is DataResult.Loading -> Unit
            is DataResult.Success -> {
                // A result still marked isSending is inserted without logging; only a finished one
                // emits message_sent. For example, a reply with two attachments logs is_reply
                // "true" and attachment_count "2".
                if (!result.data.isSending) {
                    viewModel.analytics.logCustom(
                        "message_sent",
                        "type" to type.name,
                        "attachment_count" to attachments.size.toString(),
                        "is_reply" to (replyTo != null).toString(),
                        "length_bucket" to viewModel.contentLengthBucket(content),
                    )
                }
                viewModel.insertOrReplaceMessage(result.data)
                // A still-sending result also sends NewMessageReceived(true), after the insert.
                if (result.data.isSending) viewModel.sendAction(ConversationAction.NewMessageReceived(true))
            }
            is DataResult.Error -> {
                viewModel.analytics.logError("message_send_failed", result.exception.message ?: "", "ConversationScreen")
                viewModel.markMessageAsFailed(animationId)
                viewModel.sendAction(ConversationAction.ShowToast(result.exception.message ?: ""))
            }
        }
    }
}
