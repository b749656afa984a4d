/*
 * Reacts to the results of deleting one message, identified by the id it is built with, on behalf
 * of the ConversationViewModel. Loading sets isDeletingMessage from its inLoading value, and
 * Success and Error leave that flag as it is.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logContentAction
import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.domain.utils.DataResult
import kotlinx.coroutines.flow.FlowCollector

internal class ConfirmDeleteMessageCollector(
    private val viewModel: ConversationViewModel,
    private val id: String
) : FlowCollector<DataResult<Unit>> {

    override suspend fun emit(value: DataResult<Unit>) {
        when (value) {
            is DataResult.Loading -> {
                viewModel.updateState { it.copy(isDeletingMessage = value.inLoading) }
            }

            is DataResult.Success -> {
                viewModel.apply {
                    analytics.logContentAction(
                        contentType = "message",
                        contentId = id,
                        action = "delete",
                        screenName = "ConversationScreen",
                    )
                    // Messages are reloaded after the delete is logged, instead of the entry being
                    // removed from state here.
                    loadMessages()
                }
            }

            is DataResult.Error -> {
                viewModel.apply {
                    // A missing exception message becomes an empty string in both the logged error
                    // and the toast.
                    analytics.logError(
                        errorType = "message_delete_failed",
                        message = value.exception.message ?: "",
                        screenName = "ConversationScreen"
                    )
                    sendAction(ConversationAction.ShowToast(value.exception.message ?: ""))
                }
            }
        }
    }
}
