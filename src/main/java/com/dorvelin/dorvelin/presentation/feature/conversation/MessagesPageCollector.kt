/*
 * Applies one fetched page of messages to the conversation state. A success removes stale local
 * copies, then maps and merges the page into the existing list. It advances the paging and
 * end-of-list flags, starts attachment downloads for newly added messages and can ask the screen
 * to scroll down. Failures are logged, stored and shown as a toast. The shared succeeded flag lets
 * the caller see whether any page reported a nonzero total, and page 1 drives the main loading
 * flag while later pages drive the load-more flag.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.analytics.logError
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.utils.DataResult
import com.dorvelin.dorvelin.domain.utils.PagedItems

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

internal class MessagesPageCollector(
    private val succeeded: Ref.BooleanRef,
    private val model: ConversationViewModel,
    private val navigateToBottom: Boolean,
    private val page: Int,
) : FlowCollector<DataResult<PagedItems<Message>>> {
    override suspend fun emit(value: DataResult<PagedItems<Message>>) {
        when (value) {
            is DataResult.Success -> {
                // Drop pending or failed local copies whose animation id already arrived as a settled message
                val filteredItems = run {
                    // For example, if a sending copy and a settled message share animation id x,
                    // the copy is dropped. Pending messages with no animation id are always kept,
                    // since null never enters this set.
                    val settledAnimationIds = value.data.items
                        .asSequence()
                        .filter { !it.isSending && !it.isError }
                        .mapNotNull { it.animationId }
                        .toSet()
                    value.data.items.filter { incomingMessage ->
                        !(incomingMessage.isSending || incomingMessage.isError) ||
                            incomingMessage.animationId !in settledAnimationIds
                    }
                }
                val messages = filteredItems.map { model.mapToUiModel(it) }
                if (value.data.total > 0) {
                    // This flag is only set here and never cleared, so it records whether any page
                    // reported messages.
                    succeeded.element = true
                }
                // Keys are captured before merging so that the filter further down finds exactly
                // the messages this page added.
                val beforeKeys = model.uiState.value.messages
                    .mapTo(HashSet(model.uiState.value.messages.size)) { it.messageKey }
                val merged = model.mergeMessages(model.uiState.value.messages, messages)
                val loadedServerCount =
                    merged.count { candidate -> !candidate.message.isSending && !candidate.message.isError }
                model.updateState {
                    it.copy(
                        messages = merged,
                        currentPage = if (value.data.total > 0) {
                            // maxOf stops a re-fetched earlier page from moving paging back: a
                            // current page of 3 with page 2 stays 3.
                            maxOf(it.currentPage, page)
                        } else {
                            it.currentPage
                        },
                        endReached = if (value.data.total > 0) {
                            // Only settled messages count toward the server total, so 40 settled
                            // messages against a total of 45 leaves endReached false.
                            loadedServerCount >= value.data.total
                        } else {
                            it.endReached
                        },
                    )
                }
                val addedMessages = merged.filter { it.messageKey !in beforeKeys }
                if (addedMessages.isNotEmpty()) {
                    model.autoDownloadPdfAndVoiceAttachments(addedMessages)
                }
                // This action is sent after every successful page when requested, even if nothing
                // new was added.
                if (navigateToBottom) {
                    model.sendAction(ConversationAction.NewMessageReceived(true))
                }
            }

            is DataResult.Error -> {
                model.analytics.logError(
                    "messages_page_load_failed",
                    value.exception.message.orEmpty(),
                    screenName = "ConversationScreen",
                )
                model.updateState {
                    it.copy(
                        errorMessage = value.exception.message,
                    )
                }
                model.sendAction(ConversationAction.ShowToast(value.exception.message.orEmpty()))
            }

            is DataResult.Loading -> {
                model.updateState {
                    if (page == 1) {
                        it.copy(isLoading = value.inLoading)
                    } else {
                        it.copy(isLoadingMore = value.inLoading)
                    }
                }
            }
        }
    }
}
