package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

@Serializable
data class Conversations(
    private val id: String,
) {
    @Serializable
    data class LastMessage(
        private val id: String,
        private val card: Card?,
    ) {
        /**
         * Every field defaults to null, so keys missing from the input decode without error.
         */
        @Serializable
        data class Card(
            val id: String? = null,
            val bankName: String? = null,
            val cardNumber: String? = null,
            val accountNumber: String? = null,
            val shebaNumber: String? = null,
            val ownerName: String? = null,
        )

        @Serializable
        data class Sender(
            val id: String? = null,
            val email: String? = null,
            val name: String? = null,
            val lastName: String? = null,
            val fullName: String? = null,
            val phone: String? = null,
            val gender: String? = null,
            val avatar: Avatar? = null,
        )
    }
}
