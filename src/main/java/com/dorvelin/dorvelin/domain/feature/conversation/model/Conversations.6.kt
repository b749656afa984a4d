package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding fails when either key is absent; private constructor
 * properties are still serialized.
 */
@Serializable
class Conversations(
    private val createdAt: String,
    private val id: String,
    ) {

    @Serializable
    class LastMessage(
        private val id: String,
        private val createdAt: String,
        ) {

        /**
         * Every field defaults to null, so a sender payload missing any of these keys still
         * decodes instead of failing.
         */
        @Serializable
        data class Sender(
            private val id: String? = null,
            private val email: String? = null,
            private val name: String? = null,
            private val lastName: String? = null,
            private val fullName: String? = null,
            private val phone: String? = null,
            private val gender: String? = null,
            private val avatar: Avatar? = null

        ) {

            @Serializable
            data class Avatar(
                val id: String? = null,
                val url: String? = null,
                val size: Int? = null,
                val originalName: String? = null,
                val createdAt: String? = null,
            )

        }

    }

}
