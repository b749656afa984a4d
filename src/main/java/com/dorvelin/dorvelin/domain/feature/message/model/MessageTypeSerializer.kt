/*
 * Converts MessageType to and from lowercase strings, one per constant, and the @Serializable
 * annotation on MessageType selects this serializer. Encoding uses an exhaustive when, so a new
 * enum constant fails compilation until it gets a string here. Decoding has an else branch, so
 * that string must also be added there, or it will decode as TEXT.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MessageTypeSerializer : KSerializer<MessageType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("MessageType", PrimitiveKind.STRING)

    /**
     * Each string here must equal its branch in deserialize, or values will not round-trip.
     */
    override fun serialize(encoder: Encoder, value: MessageType) {
        encoder.encodeString(
            when (value) {
                MessageType.TEXT -> "text"
                MessageType.IMAGE -> "image"
                MessageType.VOICE -> "voice"
                MessageType.FILE -> "file"
                MessageType.INVOICE -> "invoice"
                MessageType.VIDEO -> "video"
                MessageType.ALBUM -> "album"
                MessageType.PAYMENT -> "payment"
                MessageType.CARD -> "card"
                MessageType.AUDIO -> "audio"
                MessageType.DOCUMENT -> "document"
                MessageType.NOTICE -> "notice"
                MessageType.ALERT -> "alert"
            }
        )
    }

    /**
     * Matching is exact and case-sensitive, so "Image" or an empty string both fall back to TEXT.
     */
    override fun deserialize(decoder: Decoder): MessageType = when (decoder.decodeString()) {
        "text" -> MessageType.TEXT
        "image" -> MessageType.IMAGE
        "voice" -> MessageType.VOICE
        "file" -> MessageType.FILE
        "invoice" -> MessageType.INVOICE
        "video" -> MessageType.VIDEO
        "album" -> MessageType.ALBUM
        "payment" -> MessageType.PAYMENT
        "card" -> MessageType.CARD
        "audio" -> MessageType.AUDIO
        "document" -> MessageType.DOCUMENT
        "notice" -> MessageType.NOTICE
        "alert" -> MessageType.ALERT
        else -> MessageType.TEXT // Graceful fallback for unknown types
    }
}
