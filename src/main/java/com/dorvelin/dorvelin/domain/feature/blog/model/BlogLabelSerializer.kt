/*
 * Converts BlogLabel to and from JSON while tolerating several incoming shapes. Decoding reads the
 * raw element: a primitive becomes the name, an object is searched under alternative keys, and
 * anything else yields an empty label. Encoding writes an object with name and, only when set, id.
 * Non-JSON formats use a bare name string both ways.
 */
package com.dorvelin.dorvelin.domain.feature.blog.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.serialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object BlogLabelSerializer : KSerializer<BlogLabel> {
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("BlogLabel") {
            element("id", serialDescriptor<String>(), isOptional = true)
            element("name", serialDescriptor<String>(), isOptional = true)
        }

    // Accepts a label either as a plain string or as an object with id/name-like keys.
    override fun deserialize(decoder: Decoder): BlogLabel {
        // Outside JSON only the name travels, matching the string-only branch in serialize.
        val jsonDecoder = decoder as? JsonDecoder
            ?: return BlogLabel(name = decoder.decodeString())
        val element = jsonDecoder.decodeJsonElement()
        if (element is JsonPrimitive) {
            // Any primitive's content text becomes the name, e.g. "news" gives name news.
            return BlogLabel(name = element.content)
        }
        if (element is JsonObject) {
            val id = element.stringOrNull("id") ?: element.stringOrNull("_id")
            // The first non-blank string among name, title, label and slug wins, e.g.
            // {"title":"Tech","slug":"tech"} gives name Tech.
            val name = element.stringOrNull("name")
                ?: element.stringOrNull("title")
                ?: element.stringOrNull("label")
                ?: element.stringOrNull("slug")
                ?: ""
            return BlogLabel(id = id, name = name)
        }
        // Arrays land here and give a label with null id and empty name.
        return BlogLabel()
    }

    override fun serialize(encoder: Encoder, value: BlogLabel) {
        val jsonEncoder = encoder as? JsonEncoder
        if (jsonEncoder == null) {
            encoder.encodeString(value.name)
            return
        }
        val obj = buildJsonObject {
            // The id key is left out when null, so output never contains an id of null.
            value.id?.let { put("id", it) }
            put("name", value.name)
        }
        jsonEncoder.encodeJsonElement(obj)
    }

    /**
     * Missing keys, non-string primitives such as numbers, nested values and blank strings all
     * give null, so the caller falls through to its next candidate key.
     */
    private fun JsonObject.stringOrNull(key: String): String? {
        val prim = this[key] as? JsonPrimitive ?: return null
        if (!prim.isString) return null
        val content = prim.content
        return content.takeIf { it.isNotBlank() }
    }
}
