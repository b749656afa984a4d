/*
 * Lets announcement media decode from a bare JSON string as well as from a full object, rewriting
 * the input before the generated serializer reads it.
 */
package com.dorvelin.dorvelin.domain.feature.announcements.entity

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonTransformingSerializer
import kotlinx.serialization.json.buildJsonObject

object AnnouncementMediaSerializer :
    JsonTransformingSerializer<AnnouncementMedia>(AnnouncementMedia.serializer()) {
    override fun transformDeserialize(element: JsonElement): JsonElement =
        if (element is JsonPrimitive && element.isString) {
            // A string such as "abc" becomes {"id":"abc"}, so the other fields keep their null
            // defaults.
            buildJsonObject { put("id", element) }
        } else {
            element
        }
}
