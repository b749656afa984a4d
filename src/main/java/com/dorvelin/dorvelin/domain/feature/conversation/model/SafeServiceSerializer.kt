package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

/**
 * Decodes a service object; a bare service id, any other JSON value, or a malformed object yields
 * null instead of failing the whole message.
 */
object SafeServiceSerializer : KSerializer<Conversations.Service?> {
    private val delegateSerializer = Conversations.Service.serializer().nullable
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Conversations.Service?) {
        delegateSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Conversations.Service? {
        val jsonDecoder = decoder as? JsonDecoder ?: return delegateSerializer.deserialize(decoder)
        return try {
            val jsonElement = jsonDecoder.decodeJsonElement()
            if (jsonElement is JsonObject) {
                jsonDecoder.json.decodeFromJsonElement(delegateSerializer, jsonElement)
            } else {
                null
            }
        } catch (e: Exception) {
            null
        }
    }
}
