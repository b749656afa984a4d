/*
 * Decodes a message field that may arrive as a string, number, array or object into one display
 * string. With a JSON decoder it reads the raw element: strings give their content, while other
 * primitives and objects give their JSON text. Arrays become one line per item. Non-JSON decoders
 * get a plain decodeString, and any failure there yields null. Encoding always writes a string.
 */
package com.dorvelin.dorvelin.domain.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal object FlexibleMessageSerializer : KSerializer<String?> {

    /**
     * Declared as a plain string even though decoding also accepts arrays and objects.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FlexibleMessage", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): String? {
        // JSON path
        val input = decoder as? JsonDecoder
        if (input == null) {
            // Fallback for non-JSON
            return try {
                decoder.decodeString()
            } catch (_: Throwable) {
                null
            }
        }

        val element = input.decodeJsonElement()
        return when (element) {
            is JsonPrimitive -> {
                // If it's a string primitive, return its content; if not, return raw text
                if (element.isString) element.content else element.toString()
            }
            is JsonArray -> {
                // Turn each item into a line. If an item is an object with field/messages, format nicely.
                element.joinToString(separator = "\n") { e ->
                    when (e) {
                        is JsonPrimitive -> if (e.isString) e.content else e.toString()
                        is JsonObject -> {
                            // { field, messages: [] } becomes "field: msg1، msg2"; falls back to the raw object
                            val field = (e["field"] as? JsonPrimitive)?.content
                            val msgs = (e["messages"] as? JsonArray)
                                ?.joinToString("، ") { m ->
                                    if (m is JsonPrimitive) m.content else m.toString()
                                }
                            // For {"field":"email","messages":["required","invalid"]} this gives
                            // "email: required، invalid", and with only a field it gives "email".
                            // When neither key is usable the list is empty, so the raw object text
                            // is used instead.
                            listOfNotNull(field, msgs).joinToString(": ").ifEmpty { e.toString() }
                        }
                        else -> e.toString()
                    }
                }
            }
            is JsonObject -> element.toString()
        }
    }

    override fun serialize(encoder: Encoder, value: String?) {
        // A null value is written as an empty string rather than as JSON null.
        encoder.encodeString(value ?: "")
    }
}
