/*
 * Puts messages still being sent ahead of all others, using reversed argument order so that true
 * sorts before false.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel

import kotlin.comparisons.compareValues

class SendingComparator : Comparator<MessageUiModel> {
    override fun compare(
        a: MessageUiModel,
        b: MessageUiModel
    ): Int = compareValues(b.message.isSending, a.message.isSending)
}
