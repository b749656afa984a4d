package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

/**
 * Decodes an asset object; a bare id, any other JSON value, or a malformed object yields null
 * instead of failing the whole message.
 */
object SafeAssetSerializer : KSerializer<Asset?> {
    private val delegateSerializer = Asset.serializer().nullable
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: Asset?) {
        delegateSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: Decoder): Asset? {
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
