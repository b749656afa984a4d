package com.dorvelin.dorvelin.data.feature.socket.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Accepts both string ids and embedded objects `{ "_id": "..." }` from the backend.
 * Object elements become their `_id` (or `id`), or null when neither is present.
 */
internal object AttachmentIdListSerializer : JsonTransformingSerializer<List<String?>>(
    ListSerializer(String.serializer().nullable),
) {
    /**
     * A non-array element passes through unchanged for the list serializer to accept or reject. An
     * object lacking both keys becomes a null entry, so the list keeps its length.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement {
        if (element !is JsonArray) return element
        return JsonArray(
            element.map { item ->
                when (item) {
                    is JsonObject -> item["_id"] ?: item["id"] ?: JsonNull
                    else -> item
                }
            },
        )
    }
}
