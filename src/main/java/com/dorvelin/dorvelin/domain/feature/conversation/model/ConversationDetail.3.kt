package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so payloads missing any key still decode.
 */
@Serializable
public class ConversationDetail() {

    /**
     * Private fields are still serialized; the empty constructor leaves them null, and only
     * decoding fills them.
     */
    private val id: String? = null

    private val isAvailable: Boolean? = null

    private val operator: Operator? = null

    @Serializable
    public data class Operator(
        val id: String? = null,
        val email: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val fullName: String? = null,
        val avatar: Avatar? = null,
        val lastSeen: String? = null,
        val isAvailable: Boolean? = null,
    ) {
        public companion object
    }

    public companion object {
    }
}
