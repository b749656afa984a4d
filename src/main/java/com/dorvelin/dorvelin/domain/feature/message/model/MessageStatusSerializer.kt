/*
 * Maps MessageStatus to and from lowercase strings instead of enum constant names, and the
 * @Serializable annotation on MessageStatus routes its serialization here.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MessageStatusSerializer : KSerializer<MessageStatus> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("MessageStatus", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: MessageStatus) {
        encoder.encodeString(
            when (value) {
                MessageStatus.SENT -> "sent"
                MessageStatus.DELIVERED -> "delivered"
                MessageStatus.SEEN -> "seen"
            }
        )
    }

    /**
     * Any unknown or differently cased string, such as "read" or "SEEN", decodes to SENT rather
     * than throwing, so an unrecognised status reads as the earliest state.
     */
    override fun deserialize(decoder: Decoder): MessageStatus = when (decoder.decodeString()) {
        "sent" -> MessageStatus.SENT
        "delivered" -> MessageStatus.DELIVERED
        "seen" -> MessageStatus.SEEN
        else -> MessageStatus.SENT
    }
}
