/*
 * Shows a toast carrying a fresh random integer each time the upstream emits, then asks the view
 * model to reload messages with null and false.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.util.expect.showToast
import kotlinx.coroutines.flow.FlowCollector
import kotlin.random.Random

internal class ConversationClosedCollector(
    private val viewModel: ConversationViewModel
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        showToast("ConversationClosed: ${Random.nextInt()}", true)
        viewModel.loadMessages(null, false)
    }
}
