package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

// A conversation, with its last message and that message's attachment.
@Serializable
data class Conversations(
    val id: String,
    val topic: String? = null,
    val type: String? = null,
    val phone: String? = null,
    val conversationActive: Boolean? = null,
    val createdAt: String,
    val updatedAt: String? = null,
    val lastMessage: LastMessage? = null,
    val unreadCount: Int? = null,
    val participants: List<User>? = null,
) {
    @Serializable
    data class LastMessage(
        val id: String,
        val text: String? = null,
        val senderId: String? = null,
        val createdAt: String,
        val updatedAt: String? = null,
        val messageType: String? = null,
        val reacted: Boolean? = null,
        val readAt: String? = null,
        val callDuration: Int? = null,
        val callStatus: String? = null,
        val attachment: Attachment? = null,
    ) {
        /**
         * Every field defaults to null, so an empty JSON object still decodes to an Attachment.
         */
        @Serializable
        data class Attachment(
            val id: String? = null,
            val url: String? = null,
            val size: Int? = null,
            val originalName: String? = null,
            val mimetype: String? = null,
            val createdAt: String? = null,
        )
    }
}
