/*
 * Reads a nullable list of Conversations.Service.Image from JSON leniently. It keeps only the
 * array entries that are JSON objects and passes them to the generated serializer. A non-array
 * value, or any exception during decoding, becomes null. Writing, and reading from decoders that
 * are not JSON, use the delegate unchanged.
 */
package com.dorvelin.dorvelin.domain.utils

import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject

// Custom safe serializer for List<Conversations.Service.Image>
object SafeImageListSerializer : KSerializer<List<Conversations.Service.Image?>?> {

    /**
     * Nullable list of nullable images; it provides the descriptor and performs the actual encode
     * and decode.
     */
    private val delegateSerializer =
        ListSerializer(Conversations.Service.Image.serializer().nullable).nullable
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<Conversations.Service.Image?>?) {
        delegateSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): List<Conversations.Service.Image?>? {
        // Element-level filtering needs a JsonDecoder, so any other decoder is handed to the
        // delegate, and its errors propagate.
        val jsonDecoder = decoder as? JsonDecoder ?: return delegateSerializer.deserialize(decoder)

        return try {
            val jsonElement = jsonDecoder.decodeJsonElement()
            if (jsonElement is JsonArray) {
                // Strings, numbers, nulls and nested arrays are discarded. Example: [{...}, [],
                // "a"] keeps just the first object.
                val validElements = jsonElement.filterIsInstance<JsonObject>()
                val filteredJsonArray = JsonArray(validElements)

                jsonDecoder.json.decodeFromJsonElement(delegateSerializer, filteredJsonArray)
            } else {
                // A scalar or null in place of an array gives null rather than an empty list.
                null
            }
        } catch (e: Exception) {
            // A bad field inside any kept object discards the entire list instead of skipping that
            // one image.
            null
        }
    }
}
