/*
 * Decodes an optional Long from JSON that may send the number either as a number or as a numeric
 * string. Anything that is not a whole Long in range gives null rather than an exception. Other
 * formats read with decodeLong.
 */
package com.dorvelin.dorvelin.domain.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

// Custom safe serializer for Long to handle string-to-number conversion
object SafeLongSerializer : KSerializer<Long?> {
    override val descriptor = PrimitiveSerialDescriptor("SafeLong", PrimitiveKind.LONG)
    override fun serialize(encoder: Encoder, value: Long?) {
        if (value != null) encoder.encodeLong(value) else encoder.encodeNull()
    }
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Long? {
        return try {
            when (decoder) {
                is JsonDecoder -> {
                    val element = decoder.decodeJsonElement()

                    when {
                        element is JsonPrimitive && element.isString -> {
                            // Only plain integer text parses: "12" gives 12, but "1e3" or "12.0"
                            // give null, since there is no double fallback as in
                            // SafeIntSerializer.
                            element.content.toLongOrNull()
                        }

                        element is JsonPrimitive && !element.isString -> {
                            // Gives null for fractions, exponent forms, values outside Long's
                            // range, booleans and JSON null.
                            element.longOrNull
                        }

                        else -> null
                    }
                }

                else -> decoder.decodeLong()
            }
        } catch (e: Exception) {
            // Objects, arrays and decoder errors all collapse to null here.
            null
        }
    }
}
