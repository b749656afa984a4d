package com.dorvelin.dorvelin.data.feature.socket.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonTransformingSerializer

/**
 * Sender may be a bare id string or a minimal user object (`sender: { "id": "..." }`).
 */
internal object SenderIdSerializer : JsonTransformingSerializer<String>(String.serializer()) {
    /**
     * Here "id" wins over "_id". An object with neither becomes JsonNull, which the non-null
     * String serializer rejects.
     */
    override fun transformDeserialize(element: JsonElement): JsonElement {
        if (element is JsonObject) {
            return element["id"] ?: element["_id"] ?: JsonNull
        }
        return element
    }
}
