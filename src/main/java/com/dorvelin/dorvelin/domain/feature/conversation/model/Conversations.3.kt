package com.dorvelin.dorvelin.domain.feature.conversation.model

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.feature.message.model.MessageTypeSerializer
import com.dorvelin.dorvelin.domain.utils.SafeSenderSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so JSON missing any key still decodes. "id" and "_id" are kept as
 * separate properties; neither fills the other.
 */
@Serializable
internal data class Conversations(
    private val createdAt: String? = null,
    private val updatedAt: String? = null,
    private val id: String? = null,
    @SerialName("_id")
    private val underscoreId: String? = null,
    private val type: String? = null,
) {

    /**
     * Same null-default rule as the outer class. Message type goes through MessageTypeSerializer
     * instead of the default enum decoding.
     */
    @Serializable
    internal data class LastMessage(
        private val id: String? = null,
        @SerialName("_id")
        private val underscoreId: String? = null,
        private val content: String? = null,
        private val createdAt: String? = null,
        // Sender payloads are decoded leniently by SafeSenderSerializer
        @Serializable(with = SafeSenderSerializer::class)
        private val sender: Sender? = null,
        private val invoice: String? = null,
        private val card: Card? = null,
        private val updatedAt: String? = null,
        @Serializable(with = MessageTypeSerializer::class)
        private val type: MessageType? = null,
        private val conversation: String? = null,
    )
}
