package com.dorvelin.dorvelin.domain.feature.conversation.model

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.utils.SafeOperatorSerializer
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.conversation_desc_canceled
import ixsalor.composeapp.generated.resources.conversation_desc_completed
import ixsalor.composeapp.generated.resources.conversation_desc_in_progress
import ixsalor.composeapp.generated.resources.conversation_desc_pending
import ixsalor.composeapp.generated.resources.conversation_desc_refunded
import ixsalor.composeapp.generated.resources.conversation_desc_reserved
import ixsalor.composeapp.generated.resources.msg_type_card
import ixsalor.composeapp.generated.resources.msg_type_file
import ixsalor.composeapp.generated.resources.msg_type_image
import ixsalor.composeapp.generated.resources.msg_type_invoice
import ixsalor.composeapp.generated.resources.msg_type_payment
import ixsalor.composeapp.generated.resources.msg_type_video
import ixsalor.composeapp.generated.resources.msg_type_voice
import ixsalor.composeapp.generated.resources.status_canceled
import ixsalor.composeapp.generated.resources.status_completed
import ixsalor.composeapp.generated.resources.status_in_progress
import ixsalor.composeapp.generated.resources.status_open
import ixsalor.composeapp.generated.resources.status_pending
import ixsalor.composeapp.generated.resources.status_refunded
import ixsalor.composeapp.generated.resources.status_reserved
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.StringResource

/**
 * Every field is nullable with a default, so a payload missing any key still decodes. The raw
 * status string is read through status2 rather than directly.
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
    val underscoreId: String? = null,
    val status: String? = null,
    val type: String? = null,
    val isArchived: Boolean? = null,
    val isAvailable: Boolean? = null,
    val me: Me? = null,
    @Serializable(with = SafeOperatorSerializer::class)
    val operator: Operator? = null
) {
    // Unknown or missing status values are treated as pending.
    val status2: ConversationStatus
        get() = when(status) {
            "open" -> ConversationStatus.OPEN
            "pending" -> ConversationStatus.PENDING
            "reserved" -> ConversationStatus.RESERVED
            "in-progress" -> ConversationStatus.IN_PROGRESS
            "completed" -> ConversationStatus.COMPLETED
            "refunded" -> ConversationStatus.REFUNDED
            "canceled" -> ConversationStatus.CANCELED
            else -> ConversationStatus.PENDING
        }

    /**
     * status2 is never null, so every conversation gets a label. A missing or unrecognised status
     * is labelled as pending.
     */
    val statusLabel: StringResource
        get() = when (status2) {
            ConversationStatus.PENDING -> Res.string.status_pending
            ConversationStatus.OPEN -> Res.string.status_open
            ConversationStatus.RESERVED -> Res.string.status_reserved
            ConversationStatus.IN_PROGRESS -> Res.string.status_in_progress
            ConversationStatus.COMPLETED -> Res.string.status_completed
            ConversationStatus.REFUNDED -> Res.string.status_refunded
            ConversationStatus.CANCELED -> Res.string.status_canceled
        }

    /**
     * OPEN is the only status without a description, so this is null for it. Since unknown
     * statuses map to PENDING, they still get the pending description.
     */
    val statusMessage: StringResource?
        get() = when (status2) {
            ConversationStatus.PENDING -> Res.string.conversation_desc_pending
            ConversationStatus.IN_PROGRESS -> Res.string.conversation_desc_in_progress
            ConversationStatus.RESERVED -> Res.string.conversation_desc_reserved
            ConversationStatus.COMPLETED -> Res.string.conversation_desc_completed
            ConversationStatus.REFUNDED -> Res.string.conversation_desc_refunded
            ConversationStatus.CANCELED -> Res.string.conversation_desc_canceled
            else -> null
        }

    /**
     * This is null when there is no last message, when its type is null, or when the type is not
     * one of the media or payment kinds below (for example NOTICE).
     */
    val lastMessageContentRes: StringResource?
        get() = when (lastMessage?.type) {
            MessageType.IMAGE -> Res.string.msg_type_image
            MessageType.AUDIO -> Res.string.msg_type_voice
            MessageType.FILE -> Res.string.msg_type_file
            // DOCUMENT shares the file label with FILE, so the two types look the same in the
            // preview.
            MessageType.DOCUMENT -> Res.string.msg_type_file
            MessageType.INVOICE -> Res.string.msg_type_invoice
            MessageType.VIDEO -> Res.string.msg_type_video
            MessageType.PAYMENT -> Res.string.msg_type_payment
            MessageType.CARD -> Res.string.msg_type_card
            else -> null
        }

    // Notices show only their own content; other messages fall back to the conversation text.
    val lastMessageContent: String
        get() = when (lastMessage?.type) {
            // A notice with no content shows an empty string and never falls back to the
            // conversation text.
            MessageType.NOTICE -> lastMessage?.content ?: ""
            else -> lastMessage?.content ?: lastMessage?.conversation ?: ""
        }

}
