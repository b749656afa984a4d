/*
 * Decodes a nullable list of Conversations.Service.Form from JSON and tolerates malformed entries.
 * Every array entry that is not a JSON object is dropped before the generated serializer decodes
 * the rest. A non-array value, or any failure while decoding, gives null instead of an exception.
 * Encoding, and decoding from formats other than JSON, go straight through the delegate.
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

// Custom safe serializer for List<Conversations.Service.Form>
object SafeFormListSerializer : KSerializer<List<Conversations.Service.Form?>?> {

    /**
     * A nullable list of nullable forms; it supplies the descriptor and does all real encoding and
     * decoding.
     */
    private val delegateSerializer =
        ListSerializer(Conversations.Service.Form.serializer().nullable).nullable
    override val descriptor: SerialDescriptor = delegateSerializer.descriptor

    override fun serialize(encoder: Encoder, value: List<Conversations.Service.Form?>?) {
        delegateSerializer.serialize(encoder, value)
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): List<Conversations.Service.Form?>? {
        // Only a JsonDecoder exposes elements for filtering, so other formats get the delegate's
        // strict behaviour with no try/catch.
        val jsonDecoder = decoder as? JsonDecoder ?: return delegateSerializer.deserialize(decoder)

        return try {
            val jsonElement = jsonDecoder.decodeJsonElement()
            if (jsonElement is JsonArray) {
                // Example: [{...}, "x", null, 3] becomes [{...}]. JsonNull is not a JsonObject, so
                // null entries are removed too and the list holds no null items.
                val validElements = jsonElement.filterIsInstance<JsonObject>()
                val filteredJsonArray = JsonArray(validElements)

                jsonDecoder.json.decodeFromJsonElement(delegateSerializer, filteredJsonArray)
            } else {
                // A JSON null or any primitive where the array should be yields null.
                null
            }
        } catch (e: Exception) {
            // If one remaining object fails to decode as a Form, the whole list is lost, not just
            // that entry.
            null
        }
    }
}
