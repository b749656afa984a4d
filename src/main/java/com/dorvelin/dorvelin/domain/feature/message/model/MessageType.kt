/*
 * Kinds of message content, serialized as lowercase strings by MessageTypeSerializer.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

import kotlinx.serialization.Serializable

@Serializable(with = MessageTypeSerializer::class)
enum class MessageType { TEXT, IMAGE, VOICE, FILE, INVOICE, VIDEO, ALBUM, PAYMENT, CARD, AUDIO, DOCUMENT, NOTICE, ALERT }
