/*
 * Reads and writes ServiceFormOption only through JSON, failing with a SerializationException for
 * any other format. Reading takes the whole JSON element first, so a bare primitive and an object
 * with label or value keys both become an option. Writing always emits an object with both keys,
 * so a primitive that was read is written back in object form.
 */
package com.dorvelin.dorvelin.domain.feature.services.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Serializer for [ServiceFormOption] that also accepts plain JSON primitives
 * in addition to objects with `label`/`value`, normalizing both to a [ServiceFormOption].
 */
object ServiceFormOptionSerializer : KSerializer<ServiceFormOption> {
    /**
     * Declares the two string elements that serialize writes; deserialize reads raw JSON elements
     * instead of walking these.
     */
    override val descriptor: SerialDescriptor =
        buildClassSerialDescriptor("com.dorvelin.dorvelin.ServiceFormOption") {
            element<String>("label")
            element<String>("value")
        }

    override fun deserialize(decoder: Decoder): ServiceFormOption {
        val jsonDecoder = decoder as? JsonDecoder
            ?: throw SerializationException("ServiceFormOption can only be read from JSON")
        val element = jsonDecoder.decodeJsonElement()

        // A primitive fills both fields with its content, e.g. "Basic" gives label "Basic" and
        // value "Basic".
        if (element is JsonPrimitive) {
            return ServiceFormOption(label = element.content, value = element.content)
        }
        val obj = element as? JsonObject
            ?: throw SerializationException("Unsupported option payload: $element")

        // contentOrNull gives null for a JSON null; jsonPrimitive throws if the key holds an
        // object or array.
        val label = obj["label"]?.jsonPrimitive?.contentOrNull
        val value = obj["value"]?.jsonPrimitive?.contentOrNull
        if (label == null && value == null) {
            throw SerializationException("ServiceFormOption needs a label or a value")
        }
        // The missing side copies the other, e.g. {"value":"b"} gives label "b", value "b"; the
        // check above means orEmpty never actually yields an empty string.
        return ServiceFormOption(label = label ?: value.orEmpty(), value = value ?: label.orEmpty())
    }

    override fun serialize(encoder: Encoder, value: ServiceFormOption) {
        val jsonEncoder = encoder as? JsonEncoder
            ?: throw SerializationException("ServiceFormOption can only be written as JSON")
        jsonEncoder.encodeJsonElement(
            kotlinx.serialization.json.buildJsonObject {
                put("label", kotlinx.serialization.json.JsonPrimitive(value.label))
                put("value", kotlinx.serialization.json.JsonPrimitive(value.value))
            },
        )
    }
}
