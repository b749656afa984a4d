/*
 * Handles conversation actions by navigating back, scrolling the message list, showing toasts or
 * opening a browser. It writes into screen-owned Compose state: the new-message counter, the
 * jump-to-unread flag and the highlighted message id. Scroll requests wait on the view model's
 * uiState until the target message is loaded.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationAction
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationViewModel
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser
import com.dorvelin.dorvelin.util.expect.showToast
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class ConversationActionCollector<T>(
  private val onBack: () -> Unit,
  private val listState: LazyListState,
  private val viewModel: ConversationViewModel,
  private val newMessageCount: MutableIntState,
  private val didJumpToUnread: MutableState<Boolean>,
  private val highlightedMessageId: MutableState<String?>,
) : FlowCollector<ConversationAction> {
  override suspend fun emit(value: ConversationAction) {
    val action = value
    when (action) {
      ConversationAction.NavigateBack -> onBack()
      is ConversationAction.NewMessageReceived -> {
        // Own messages always scroll to index 0, as does any message while the first visible index
        // is 2 or less; otherwise only new incoming messages add one to the counter.
        if (action.fromSelf || listState.firstVisibleItemIndex <= 2) {
          listState.animateScrollToItem(0)
        } else if (action.isNewIncoming) {
          newMessageCount.intValue = newMessageCount.intValue + 1
        }
      }
      is ConversationAction.ScrollToMessage -> {
        val messageId = action.messageId
        // Suspends until the target message is present in the loaded list.
        val index =
          viewModel.uiState
            .map { state -> state.messages.indexOfFirst { it.message.id == messageId } }
            .first { it >= 0 }
        if (action.alignToTop) {
          // This is an instant jump, not an animation. The item is then realigned to the top after
          // the flag is set.
          listState.scrollToItem(index)
          didJumpToUnread.value = true
          listState.alignItemToTop(index, false)
        } else {
          listState.animateScrollToItem(index)
        }
        if (action.highlight) {
          highlightedMessageId.value = messageId
          // emit stays suspended for these 1.8 seconds, so a sequential collector handles the next
          // action only after the highlight clears.
          delay(1_800)
          highlightedMessageId.value = null
        }
      }
      is ConversationAction.ShowToast -> showToast(action.message)
      is ConversationAction.ShowChargeWallet -> openUrlInBrowser(action.url)
      else -> Unit
    }
  }
}
