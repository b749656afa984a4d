/*
 * Decodes the optional sender of a last message, which can be either a JSON object or a plain
 * string. An object decodes through the generated Sender serializer. A string becomes a Sender
 * whose role is that text. Numbers, arrays, null and decoding errors all give null. Serialization
 * always emits the full object through the delegate.
 */
package com.dorvelin.dorvelin.domain.utils

import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// Custom safe serializer for sender object
object SafeSenderSerializer : KSerializer<Conversations.LastMessage.Sender?> {
    private val delegateSerializer = Conversations.LastMessage.Sender.serializer().nullable
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Conversations.LastMessage.Sender?) {
        delegateSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Conversations.LastMessage.Sender? {
        // Formats other than JSON bypass the shape checks and decode strictly through the
        // delegate.
        val jsonDecoder = decoder as? JsonDecoder ?: return delegateSerializer.deserialize(decoder)
        
        return try {
            val jsonElement = jsonDecoder.decodeJsonElement()
            when {
                jsonElement is JsonObject -> {
                    jsonDecoder.json.decodeFromJsonElement(delegateSerializer, jsonElement)
                }
                // Example: "user" becomes Sender(role = "user"), with the remaining Sender
                // properties at their constructor defaults.
                jsonElement is JsonPrimitive && jsonElement.isString -> {
                    // If sender is a string, convert to Sender object
                    Conversations.LastMessage.Sender(role = jsonElement.content)
                }
                else -> null
            }
        } catch (e: Exception) {
            // A malformed sender object yields null instead of aborting the decoding of the
            // surrounding data.
            null
        }
    }
}
