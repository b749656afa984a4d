/*
 * Only ever lowers the new-message counter: an emitted value replaces it only when smaller, so
 * emitting 3 while it holds 5 gives 3, and emitting 7 leaves it unchanged.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.runtime.MutableIntState
import kotlinx.coroutines.flow.FlowCollector

private class NewMessageCountCollector<T>(private val newMessageCount: MutableIntState) : FlowCollector<Int> {
  override suspend fun emit(value: Int) {
    if (value < newMessageCount.intValue) {
      newMessageCount.intValue = value
    }
  }
}
