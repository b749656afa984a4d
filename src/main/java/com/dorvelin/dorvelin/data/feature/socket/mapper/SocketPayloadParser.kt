/*
 * Turns a loosely typed socket payload into a message or delivery DTO, or null when it can't. Both
 * public methods go through parse, which first reduces the input to a JsonObject. A JsonObject is
 * used as is, a Map is converted recursively, and anything else is parsed from its toString text.
 * Decoding then uses the shared lenient Json instance.
 */
package com.dorvelin.dorvelin.data.feature.socket.mapper

import com.dorvelin.dorvelin.data.feature.socket.model.SocketDeliveryDto
import com.dorvelin.dorvelin.data.feature.socket.model.SocketMessageDto
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

internal object SocketPayloadParser {
    /**
     * Extra backend fields are skipped instead of failing the decode, and lenient mode accepts
     * relaxed syntax such as unquoted strings.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    fun parseMessage(data: Any?): SocketMessageDto? = parse(data, SocketMessageDto.serializer())

    fun parseDelivery(data: Any?): SocketDeliveryDto? = parse(data, SocketDeliveryDto.serializer())

    /**
     * Any decode failure, such as a missing required field or a wrong type, returns null instead
     * of throwing.
     */
    private fun <T> parse(data: Any?, deserializer: DeserializationStrategy<out T>): T? {
        val obj = toJsonObject(data) ?: return null
        return try {
            json.decodeFromJsonElement(deserializer, obj)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * A String payload takes the else branch and is parsed as JSON text, and Unit is treated as no
     * payload.
     */
    private fun toJsonObject(value: Any?): JsonObject? = when (value) {
        null, Unit -> null
        is JsonObject -> value
        is Map<*, *> -> toJsonObjectFromMap(value)
        else -> parseJsonString(value.toString())
    }

    private fun parseJsonString(raw: String): JsonObject? {
        val trimmed = raw.trim()
        if (trimmed.isEmpty()) return null
        return try {
            // Valid JSON that isn't an object, such as "[1]" or "42", gives null through the safe
            // cast.
            json.parseToJsonElement(trimmed) as? JsonObject
        } catch (_: Exception) {
            null
        }
    }

    // Entries with a null key are skipped; keys are stringified.
    private fun toJsonObjectFromMap(map: Map<*, *>): JsonObject = buildJsonObject {
        for ((rawKey, rawValue) in map) {
            val key = rawKey?.toString() ?: continue
            put(key, toJsonValue(rawValue))
        }
    }

    /**
     * Values are converted recursively. Values of unknown types are turned into text and then
     * typed by toJsonPrimitive.
     */
    private fun toJsonValue(value: Any?): JsonElement = when (value) {
        null -> JsonNull
        is JsonElement -> value
        is Map<*, *> -> toJsonObjectFromMap(value)
        is Iterable<*> -> JsonArray(value.map { toJsonValue(it) })
        is Array<*> -> JsonArray(value.map { toJsonValue(it) })
        is String -> JsonPrimitive(value)
        is Boolean -> JsonPrimitive(value)
        is Number -> JsonPrimitive(value)
        else -> toJsonPrimitive(value.toString())
    }

    /**
     * Long is tried before Double, so "42" stays integral, "3.5" becomes a double, "true" becomes
     * a boolean, and "abc" stays a string.
     */
    private fun toJsonPrimitive(text: String): JsonPrimitive {
        text.toLongOrNull()?.let { return JsonPrimitive(it) }
        text.toDoubleOrNull()?.let { return JsonPrimitive(it) }
        if (text == "true") return JsonPrimitive(true)
        if (text == "false") return JsonPrimitive(false)
        return JsonPrimitive(text)
    }
}
