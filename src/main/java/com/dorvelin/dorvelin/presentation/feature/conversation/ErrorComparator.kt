/*
 * Orders messages that the wrapped comparator ties on so that error messages come first, because
 * swapping the arguments reverses Boolean order, where false sorts below true.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel

import kotlin.comparisons.compareValues

class ErrorComparator(
    private val previous: Comparator<MessageUiModel>
) : Comparator<MessageUiModel> {
    override fun compare(
        a: MessageUiModel,
        b: MessageUiModel
    ): Int {
        val cmp = previous.compare(a, b)
        if (cmp != 0) return cmp

        return compareValues(b.message.isError, a.message.isError)
    }
}
