/*
 * Serializable body for editing a message; the type field uses a custom serializer and attachments
 * defaults to null.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

import kotlinx.serialization.Serializable

@Serializable
data class EditMessageRequest(
    val conversation: String,
    @Serializable(with = MessageTypeSerializer::class)
    val type: MessageType,
    val content: String,
    val attachments: List<String>? = null
)
