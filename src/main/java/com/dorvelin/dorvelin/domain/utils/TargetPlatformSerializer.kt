/*
 * Writes a TargetPlatform as its string value and reads it back by matching that value.
 * Unrecognised strings decode as UNKNOWN instead of failing.
 */
package com.dorvelin.dorvelin.domain.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.encoding.Encoder

object TargetPlatformSerializer : KSerializer<TargetPlatform> {
    override val descriptor = PrimitiveSerialDescriptor("TargetPlatform", PrimitiveKind.STRING)


    override fun serialize(encoder: Encoder, value: TargetPlatform) {
        encoder.encodeString(value.value) // Uses the `value` property
    }

    override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): TargetPlatform {
        val stringValue = decoder.decodeString()
        // Matching is exact and case-sensitive: "googlePlay" gives GOOGLE_PLAY, but "GooglePlay"
        // gives UNKNOWN.
        return TargetPlatform.entries.firstOrNull { it.value == stringValue } ?: TargetPlatform.UNKNOWN
    }
}
