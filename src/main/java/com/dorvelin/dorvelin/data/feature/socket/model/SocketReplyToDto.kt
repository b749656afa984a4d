/*
 * Holds a socket message's reply-to data for decoding with kotlinx.serialization. Every field is
 * nullable with a null default, so absent keys decode to null. Sender and attachments use custom
 * serializers yielding a String and List<String>.
 */
package com.dorvelin.dorvelin.data.feature.socket.model

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.feature.message.model.MessageTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName maps the JSON keys "_id" and "__v" onto id and v.
 */
@Serializable
data class SocketReplyToDto(
    @SerialName("_id")
    val id: String? = null,

    val conversation: String? = null,

    @Serializable(with = SenderIdSerializer::class)
    val sender: String? = null,

    val senderType: String? = null,

    val content: String? = null,

    @Serializable(with = MessageTypeSerializer::class)
    val type: MessageType? = null,

    @Serializable(with = AttachmentIdListSerializer::class)
    val attachments: List<String>? = null,

    val isDeleted: Boolean? = null,

    val createdAt: String? = null,

    val updatedAt: String? = null,

    @SerialName("__v")
    val v: Int? = null
)
