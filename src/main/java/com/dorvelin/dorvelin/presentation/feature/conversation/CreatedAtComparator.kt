/*
 * Breaks ties left by the wrapped comparator by creation time, newest first: with times 2000 and
 * 1000, the message at 2000 sorts ahead.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel
import com.dorvelin.dorvelin.util.toEpochMillisOrZero

import kotlin.comparisons.compareValues

class CreatedAtComparator(
    private val previous: Comparator<MessageUiModel>
) : Comparator<MessageUiModel> {
    override fun compare(
        a: MessageUiModel,
        b: MessageUiModel
    ): Int {
        // The wrapped order always wins, and creation time is read only when it returns 0.
        val cmp = previous.compare(a, b)
        if (cmp != 0) return cmp

        val aTime = a.message.createdAt.toEpochMillisOrZero()
        val bTime = b.message.createdAt.toEpochMillisOrZero()

        return compareValues(bTime, aTime)
    }
}
