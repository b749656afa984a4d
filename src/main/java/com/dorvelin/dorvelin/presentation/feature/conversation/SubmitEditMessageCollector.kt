/*
 * Tracks an in-place edit of the message with the given id by rewriting the messages list in the
 * view-model state on each result. Each branch maps the whole list, copies only the entry whose
 * message id matches, and turns the result back into an immutable list, leaving other entries as
 * they are. The edited text is applied only on success. An error leaves the old content in place,
 * only clears isSending, and then sends a toast action.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.FlowCollector

internal class SubmitEditMessageCollector(
    private val viewModel: ConversationViewModel,
    private val id: String,
    private val content: String,
) : FlowCollector<DataResult<Message>> {

    override suspend fun emit(result: DataResult<Message>) {
        when (result) {
            is DataResult.Loading -> {
                // Only a Loading whose inLoading is true marks the entry as sending and clears any
                // error; a Loading with inLoading false changes nothing.
                if (result.inLoading) {
                    viewModel.updateState { state ->
                        state.copy(
                            messages = state.messages.map { m ->
                                if (m.message.id == id) {
                                    m.copy(
                                        message = m.message.copy(
                                            isSending = true,
                                            isError = false
                                        )
                                    )
                                } else m
                            }.toImmutableList()
                        )
                    }
                }
            }
            is DataResult.Success -> {
                // If no entry has the id, the map yields the same entries, so the state keeps its
                // messages unchanged apart from the new list instance.
                viewModel.updateState { state ->
                    state.copy(
                        messages = state.messages.map { m ->
                            if (m.message.id == id) {
                                m.copy(
                                    message = m.message.copy(
                                        content = content,
                                        isSending = false,
                                        isError = false
                                    )
                                )
                            } else m
                        }.toImmutableList()
                    )
                }
            }
            is DataResult.Error -> {
                // The error branch clears only isSending and leaves isError as it was before the
                // edit.
                viewModel.updateState { state ->
                    state.copy(
                        messages = state.messages.map { m ->
                            if (m.message.id == id) {
                                m.copy(
                                    message = m.message.copy(
                                        isSending = false
                                    )
                                )
                            } else m
                        }.toImmutableList()
                    )
                }
                viewModel.sendAction(ConversationAction.ShowToast(result.exception.message ?: ""))
            }
        }
    }
}
