/*
 * Breaks any remaining ties by message id in descending string order, with a null id counted as an
 * empty string and so sorted last; "9" comes before "10".
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel

import kotlin.comparisons.compareValues

class IdComparator(
    private val previous: Comparator<MessageUiModel>
) : Comparator<MessageUiModel> {
    override fun compare(
        a: MessageUiModel,
        b: MessageUiModel
    ): Int {
        val cmp = previous.compare(a, b)
        if (cmp != 0) return cmp

        return compareValues(b.message.id ?: "", a.message.id ?: "")
    }
}
