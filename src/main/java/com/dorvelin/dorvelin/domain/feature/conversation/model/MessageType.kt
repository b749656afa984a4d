/*
 * Message kinds paired with their lowercase wire strings; serialization goes through
 * MessageTypeSerializer, not the default enum name.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

@Serializable(with = MessageTypeSerializer::class)
enum class MessageType(val value: String) {
    TEXT("text"),
    IMAGE("image"),
    VOICE("voice"),
    FILE("file"),
    INVOICE("invoice"),
    ALBUM("album"),
    PAYMENT("payment"),
    UNKNOWN("unknown")
}
