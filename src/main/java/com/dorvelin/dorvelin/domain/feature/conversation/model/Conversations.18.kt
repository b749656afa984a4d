package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * No defaults here, so decoding throws when createdAt or id is missing.
 */
@Serializable
class Conversations(
    val createdAt: String,
    val id: String,
) {
    /**
     * Every field defaults to null, so an object with any keys absent still decodes.
     */
    @Serializable
    class User(
        val id: String? = null,
        val email: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val fullName: String? = null,
        val phone: String? = null,
        val gender: String? = null,
        val avatar: Avatar? = null,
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
