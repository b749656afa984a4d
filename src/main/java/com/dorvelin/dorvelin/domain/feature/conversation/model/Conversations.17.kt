package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so payloads missing keys still decode. Private properties are
 * still serialized but cannot be read from outside.
 */
@Serializable
class Conversations (
    private val id: String? = null,
    private val createdAt: String? = null
){
    @Serializable
    class Service(
        private val id: String? = null,
        private val createdAt: String? = null
    ) {
        /**
         * Image is nested under Service, so it is referenced as Conversations.Service.Image.
         */
        @Serializable
        data class Image(
            val id: String? = null,
            val url: String? = null,
            val size: Int? = null,
            val originalName: String? = null,
            val createdAt: String? = null
        )
    }


    @Serializable
    data class User(
        val id: String? = null,
        val email: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val fullName: String? = null,
        val phone: String? = null,
        val gender: String? = null,
        val avatar: Avatar? = null
    )
}
