/*
 * Maps MessageType to and from a string via each entry's value field, so encoded data carries that
 * field, not the enum name.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object MessageTypeSerializer : KSerializer<MessageType> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("MessageType", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: MessageType) {
        encoder.encodeString(value.value)
    }

    override fun deserialize(decoder: Decoder): MessageType {
        val raw = decoder.decodeString()
        // An unmatched string decodes to UNKNOWN rather than failing; if entries share a value,
        // the first declared wins.
        return MessageType.entries.firstOrNull { it.value == raw } ?: MessageType.UNKNOWN
    }
}
