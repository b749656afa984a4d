package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

@Serializable
class ConversationDetail{

    /**
     * Every field defaults to null, so keys missing from the payload decode as null.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val email: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val fullName: String? = null,
        val avatar: Avatar? = null,
        val phone: String? = null,
        val gender: String? = null,
        val lastSeen: String? = null
    )

}
