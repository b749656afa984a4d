/*
 * Holds missed messages for one conversation; an absent hasMore or messages field decodes as false
 * or empty.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

import kotlinx.serialization.Serializable

@Serializable
data class MissedMessageResponse(
    val conversationId: String,
    val count: Int,
    val hasMore: Boolean = false,
    val messages: List<Message> = emptyList()
)
