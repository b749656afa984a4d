/*
 * Maps the two conversation kinds to their string ids and parses loose input back into the enum.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.useCase

import kotlinx.serialization.Serializable

@Serializable
enum class ConversationsType(val id: String) {
    Support(id = "support"),
    Order(id = "order");

    companion object {
        fun fromRawValue(value: String?): ConversationsType? {
            if (value.isNullOrBlank()) return null
            // Matches the id or the enum name with case ignored, so both "order" and "ORDER" give
            // Order. Blank or unmatched input gives null.
            return entries.firstOrNull { entry ->
                entry.id.equals(value, ignoreCase = true) || entry.name.equals(value, ignoreCase = true)
            }
        }
    }
}
