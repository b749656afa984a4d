/*
 * Turns each close-conversation result into UI updates for the ConversationViewModel it is given.
 * Loading is ignored, while both Success and Error clear isCancelOrderLoading, which
 * closeConversation set before collecting.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.utils.DataResult
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.conversation_close_error
import ixsalor.composeapp.generated.resources.conversation_closed_success
import kotlinx.coroutines.flow.FlowCollector

internal class CloseConversationCollector(private val viewModel: ConversationViewModel) : FlowCollector<DataResult<Unit>> {

    override suspend fun emit(value: DataResult<Unit>) {
        when (value) {
            is DataResult.Loading -> Unit

            is DataResult.Success -> {
                // Loading is cleared before NavigateBack is sent, and a localized success toast
                // follows the navigation.
                viewModel.updateState { it.copy(isCancelOrderLoading = false) }
                viewModel.sendAction(ConversationAction.NavigateBack)
                val successMsg = viewModel.stringResourceProvider.getString(Res.string.conversation_closed_success)
                viewModel.sendAction(ConversationAction.ShowToast(successMsg))
            }

            is DataResult.Error -> {
                // closeError keeps the raw exception message, which may be null, while the toast
                // falls back to the localized close error text.
                viewModel.updateState {
                    it.copy(
                        isCancelOrderLoading = false,
                        closeError = value.exception.message
                    )
                }
                val errorMsg = value.exception.message
                    ?: viewModel.stringResourceProvider.getString(Res.string.conversation_close_error)
                viewModel.sendAction(ConversationAction.ShowToast(errorMsg))
            }
        }
    }
}
