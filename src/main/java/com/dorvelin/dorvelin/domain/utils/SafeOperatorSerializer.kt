/*
 * Decodes the optional operator field, which can arrive as a full JSON object or as a bare string.
 * An object goes to the generated Operator serializer. A string becomes an Operator whose type is
 * that text. Any other value, or any failure, becomes null. Encoding always writes the object form
 * through the delegate.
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

// Custom safe serializer for Operator object
object SafeOperatorSerializer : KSerializer<Conversations.Operator?> {
    private val delegateSerializer = Conversations.Operator.serializer().nullable
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Conversations.Operator?) {
        delegateSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Conversations.Operator? {
        // Without a JsonDecoder the element's shape cannot be checked, so the strict delegate
        // decodes it directly.
        val jsonDecoder = decoder as? JsonDecoder ?: return delegateSerializer.deserialize(decoder)
        
        return try {
            val jsonElement = jsonDecoder.decodeJsonElement()
            when {
                jsonElement is JsonObject -> {
                    jsonDecoder.json.decodeFromJsonElement(delegateSerializer, jsonElement)
                }
                // Example: "bot" yields Operator(type = "bot"), with every other property left at
                // its constructor default.
                jsonElement is JsonPrimitive && jsonElement.isString -> {
                    // If operator is a string, convert to Operator object
                    Conversations.Operator(type = jsonElement.content)
                }
                else -> null
            }
        } catch (e: Exception) {
            // An object with fields that fail to decode gives null rather than failing the
            // enclosing message.
            null
        }
    }
}
