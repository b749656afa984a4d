package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property defaults to null, so payloads that leave out any key still deserialize.
 */
@Serializable
data class ConversationDetail(
    val service: Service? = null,
    val id: String? = null,
    val type: String? = null

) {

    // Nested service info
    @Serializable
    data class Service(
        val type: String? = null,
        val id: String? = null,
        val form: Form? = null,
    ) {
        @Serializable
        data class Form(
            val id: String? = null,
            val fields: List<Field>? = null
        ) {


            /**
             * value stays a raw JsonElement, so any JSON type decodes without conversion. A null
             * isRequired means the key was absent, which is distinct from false.
             */
            @Serializable
            data class Field(
                val id: String? = null,
                val label: String? = null,
                val key: String? = null,
                val type: String? = null,
                val placeholder: String? = null,
                val isRequired: Boolean? = null,
                val value: JsonElement? = null,

                )
        }
    }
}
