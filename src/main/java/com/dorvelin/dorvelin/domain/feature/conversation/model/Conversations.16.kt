package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class Conversations (
    val id : String,
    val type : String
    ) {

    /**
     * Nested only for naming; Conversations holds no Service property.
     */
    @Serializable
    data class Service (
        val type: String,
        val id: String
    ) {

        @Serializable
        data class Form (
            val id: String
        ) {
            /**
             * All properties default to null, so absent keys decode to null; value stays a raw
             * JsonElement, accepting any JSON shape.
             */
            @Serializable
            data class Field(
                val id: String? = null,
                val label: String? = null,
                val key: String? = null,
                val type: String? = null,
                val placeholder: String? = null,
                val isRequired: Boolean? = null,
                val value: JsonElement? = null
            )
        }
    }
}
