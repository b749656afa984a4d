package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * Conversations holds no properties and only namespaces Order, so serializing an instance produces
 * an empty object.
 */
@Serializable
class Conversations {
    /**
     * Order is likewise empty. By default, Data's serial name is its fully qualified name,
     * including both outer classes.
     */
    @Serializable
    class Order {
        // Every property is optional when decoding and defaults to null.
        @Serializable
        class Data(
            val field_text_0: String? = null,
            val field_text_1: String? = null,
            val field_text_2: String? = null,
            val field_text_3: String? = null,
            val name: String? = null,
            val phone: Long? = null,
            val date: String? = null,
            val age: Int? = null,
            val gender: String? = null,
            val soldier: List<String>? = null,
            val how_are_you: String? = null,
            val alone: Boolean? = null,
            private val image: Image? = null,
            val address: String? = null,
            val state: String? = null,
            val city: String? = null,
            val natcode: String? = null,
            val idNumber: String? = null,
            val pelakmashin: String? = null,
            val pMotor: String? = null,
        )
    }
}
