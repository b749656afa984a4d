/*
 * Decodes an optional Int from JSON that may carry the number as a string or in exponent form. It
 * returns null instead of throwing when the value cannot become an Int. Encoding writes a plain
 * int, or null when the value is absent.
 */
package com.dorvelin.dorvelin.domain.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

// Custom safe serializer for Int to handle string-to-number conversion
object SafeIntSerializer : KSerializer<Int?> {
    override val descriptor = PrimitiveSerialDescriptor("SafeInt", PrimitiveKind.INT)
    /**
     * The bounds sit one beyond Int's range and exclude that value, so fractions just outside
     * still pass and toInt truncates them toward zero (2147483647.5 gives 2147483647). A value of
     * 3e9, or NaN, gives null.
     */
    private fun Double.toIntInRangeOrNull(): Int? =
        if (this > Int.MIN_VALUE - 1.0 && this < Int.MAX_VALUE + 1.0) toInt() else null
    override fun serialize(encoder: Encoder, value: Int?) {
        if (value != null) encoder.encodeInt(value) else encoder.encodeNull()
    }
    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Int? {
        return try {
            when (decoder) {
                is JsonDecoder -> {
                    val element = decoder.decodeJsonElement()

                    when {
                        // "42" parses directly. "1e3" fails toIntOrNull, parses as 1000.0 and
                        // becomes 1000. "abc" fails both parses and gives null.
                        element is JsonPrimitive && element.isString -> {
                            val stringValue = element.content
                            // Try to parse as integer first, then as double for scientific notation
                            stringValue.toIntOrNull() ?: stringValue.toDoubleOrNull()?.toIntInRangeOrNull()
                        }

                        element is JsonPrimitive && !element.isString -> {
                            // Handle regular JSON numbers (including scientific notation)
                            element.content.toDouble().toIntInRangeOrNull()
                        }

                        else -> null
                    }
                }

                else -> decoder.decodeInt()
            }
        } catch (e: Exception) {
            // Failures from non-JSON decoders also end here as null.
            null
        }
    }
}
