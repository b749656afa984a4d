/*
 * Models one chat message received over the socket and decoded by kotlinx.serialization, with
 * nested attachment, reply, card and invoice objects.
 */
package com.dorvelin.dorvelin.data.feature.socket.model

import com.dorvelin.dorvelin.domain.feature.message.model.MessageStatus
import com.dorvelin.dorvelin.domain.feature.message.model.MessageStatusSerializer
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.feature.message.model.MessageTypeSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a payload that omits any key still decodes; sender, type and
 * status are read through custom serializers, and the JSON keys _id, __v and status are stored in
 * id, v and messageStatus.
 */
@Serializable
data class SocketMessageDto(
    @SerialName("_id") val id: String? = null,
    val createdAt: String? = null,
    val attachments: List<SocketAttachmentDto>? = null,
    val isDeleted: Boolean? = null,
    @Serializable(with = SenderIdSerializer::class) val sender: String? = null,
    @SerialName("__v") val v: Int? = null,
    val senderType: String? = null,
    @Serializable(with = MessageTypeSerializer::class) val type: MessageType? = null,
    @SerialName("status") @Serializable(with = MessageStatusSerializer::class) val messageStatus: MessageStatus? = null,
    val conversation: String? = null,
    val content: String? = null,
    val replyTo: SocketReplyToDto? = null,
    val card: SocketCardDto? = null,
    val invoice: SocketInvoiceDto? = null,
    val updatedAt: String? = null,
    val animationId: String? = null,
)
