/*
 * Message-send payload: type is encoded as a string via MessageTypeSerializer, and content and
 * file default to null.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

@Serializable
data class SendMessageRequest(
    val conversation: String,
    @Serializable(with = MessageTypeSerializer::class)
    val type: MessageType,
    val content: String? = null,
    val file: String? = null
)
