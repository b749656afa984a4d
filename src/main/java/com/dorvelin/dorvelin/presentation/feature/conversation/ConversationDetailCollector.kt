/*
 * Feeds conversation detail results into the conversation view model's state. A success stores the
 * conversation and only then hands it to the model for pending shared files and order rating
 * visibility. An error is logged to analytics and shown as the error message, and a loading signal
 * toggles the loading flag.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.utils.DataResult

import kotlinx.coroutines.flow.FlowCollector

internal class ConversationDetailCollector(
    private val model: ConversationViewModel,
) : FlowCollector<DataResult<ConversationDetail>> {
    override suspend fun emit(value: DataResult<ConversationDetail>) {
        when (value) {
            is DataResult.Success -> {
                model.updateState {
                    it.copy(
                        conversation = value.data,
                    )
                }
                model.processPendingSharedFiles(value.data)
                model.refreshOrderRatingVisibility(value.data)
            }

            is DataResult.Error -> {
                // The log gets an empty string when the exception has no message, while the state
                // below stores the message as it is, possibly null.
                model.analytics.logError(
                    "conversation_detail_load_failed",
                    value.exception.message.orEmpty(),
                    screenName = "ConversationScreen",
                )
                model.updateState {
                    it.copy(
                        errorMessage = value.exception.message,
                    )
                }
            }

            is DataResult.Loading -> {
                model.updateState {
                    it.copy(
                        isLoading = value.inLoading,
                    )
                }
            }
        }
    }
}
