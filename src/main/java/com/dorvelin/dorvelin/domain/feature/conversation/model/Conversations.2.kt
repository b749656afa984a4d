package com.dorvelin.dorvelin.domain.feature.conversation.model

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.feature.message.model.MessageTypeSerializer
import com.dorvelin.dorvelin.domain.utils.SafeOperatorSerializer
import com.dorvelin.dorvelin.domain.utils.SafeSenderSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so keys missing from the payload decode instead of failing.
 */
@Serializable
data class Conversations(
    val user: User? = null,
    val order: Order? = null,
    val service: Service? = null,
    val title: String? = null,
    val lastMessage: LastMessage? = null,
    val createdAt: String? = null,
    val lastActivity: String? = null,
    val updatedAt: String? = null,
    val id: String? = null,
    @SerialName("_id") val underscoreId: String? = null,
    val status: String? = null,
    val type: String? = null,
    val isArchived: Boolean? = null,
    val isAvailable: Boolean? = null,
    val me: Me? = null,
    @Serializable(SafeOperatorSerializer::class)
    val operator: Operator? = null
) {

    /**
     * The first matching branch wins, so a non-blank title always takes priority and "Неизвестно"
     * appears only when every check fails. Reordering branches changes the name users see.
     */
    fun getDisplayName(me: String): String {
        val finalTitle = when {
            title?.isNotBlank() == true -> title
            operator?.firstName?.isNotBlank() == true -> operator.firstName
            // A sender whose name equals me is skipped, so the current user's own name never
            // becomes the chat title.
            lastMessage?.sender?.firstName?.isNotBlank() == true
                    && lastMessage.sender.firstName != me-> lastMessage.sender.firstName
            lastMessage?.invoice?.isNotBlank() == true -> "Заявка ${lastMessage.invoice}"
            // Null alert content gets a fixed label, but blank content is returned as is.
            lastMessage?.type == MessageType.ALERT -> lastMessage.content ?: "Системное сообщение"
            order?.invoice?.isNotBlank() == true -> "Заказ ${order.invoice}"
            service?.name?.isNotBlank() == true -> service.name
            operator?.login?.isNotBlank() == true -> operator.login
            type == "service" -> "Тех. поддержка"
            else -> "Неизвестно"
        }
        return finalTitle
    }

    @Serializable
    data class LastMessage(
        val id: String? = null,
        @SerialName("_id") val underscoreId: String? = null,
        val content: String? = null,
        val createdAt: String? = null,
        @Serializable(with = SafeSenderSerializer::class)
        val sender: Sender? = null,
        val invoice: String? = null,
        val card: Card? = null,
        val updatedAt: String? = null,
        @Serializable(with = MessageTypeSerializer::class)
        val type: MessageType? = null,
        val conversation: String? = null,
    )
}
