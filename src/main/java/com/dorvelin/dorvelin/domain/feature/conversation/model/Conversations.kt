/*
 * Models one conversation entry and its nested objects, all decoded from JSON with
 * kotlinx.serialization. Almost every property is nullable with a null default, so a payload that
 * leaves out a key still decodes. Operator, sender, service image and form lists go through
 * lenient serializers. A raw status string is mapped once by status2, and statusLabel and
 * statusMessage read that result to pick string resources. getDisplayName and the lastMessage
 * properties turn the decoded fields into text for display, each with its own fallback order.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.domain.feature.message.model.MessageTypeSerializer
import com.dorvelin.dorvelin.domain.utils.SafeFormListSerializer
import com.dorvelin.dorvelin.domain.utils.SafeImageListSerializer
import com.dorvelin.dorvelin.domain.utils.SafeOperatorSerializer
import com.dorvelin.dorvelin.domain.utils.SafeSenderSerializer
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
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import org.jetbrains.compose.resources.StringResource

/**
 * The id and underscoreId properties read the keys "id" and "_id" as separate values, and nothing
 * here merges them. The same holds for the top-level unreadCount and Me.unreadCount. The operator
 * property is decoded with SafeOperatorSerializer rather than the generated serializer.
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
    @Serializable(with = SafeOperatorSerializer::class)
    val operator: Operator? = null,
    val topic: String? = null,
    val phone: String? = null,
    val conversationActive: Boolean? = null,
    val unreadCount: Int? = null,
    val participants: List<User>? = null,
    val tId: String? = null,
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
     * This reads status2, so an unknown or null status string shows the pending label. The when
     * has no else branch, so it must cover every ConversationStatus value, and adding a value
     * needs a branch here before the code compiles.
     */
    val statusLabel: StringResource
        get() = when (status2) {
            // For example, status "archived" becomes PENDING in status2 and so picks
            // status_pending.
            ConversationStatus.PENDING -> Res.string.status_pending
            ConversationStatus.OPEN -> Res.string.status_open
            ConversationStatus.RESERVED -> Res.string.status_reserved
            ConversationStatus.IN_PROGRESS -> Res.string.status_in_progress
            ConversationStatus.COMPLETED -> Res.string.status_completed
            ConversationStatus.REFUNDED -> Res.string.status_refunded
            ConversationStatus.CANCELED -> Res.string.status_canceled
        }

    /**
     * Unlike statusLabel, this when ends in else. So OPEN, and any status without a branch, gives
     * null, and callers must handle a missing description. A new ConversationStatus value compiles
     * here unnoticed and also gives null.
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
     * one of the media or payment kinds below (for example TEXT).
     */
    val lastMessageContentRes: StringResource?
        get() = when (lastMessage?.type) {
            // The type comes from MessageTypeSerializer on LastMessage. Each branch maps a
            // non-text message kind to its own label resource.
            MessageType.IMAGE -> Res.string.msg_type_image
            MessageType.VOICE -> Res.string.msg_type_voice
            MessageType.FILE -> Res.string.msg_type_file
            MessageType.INVOICE -> Res.string.msg_type_invoice
            MessageType.VIDEO -> Res.string.msg_type_video
            MessageType.PAYMENT -> Res.string.msg_type_payment
            MessageType.CARD -> Res.string.msg_type_card
            else -> null
        }

    // A message with no content falls back to the message text.
    val lastMessageContent: String
        get() = lastMessage?.content ?: lastMessage?.text ?: ""

    /**
     * Walks a fixed priority list and returns the first candidate that is not blank, so an empty
     * or whitespace-only value falls through to the next one. For example, title " " is skipped, a
     * null operator is skipped and a sender whose firstName equals me is skipped. A lastMessage
     * invoice "42" then yields the invoice prefix followed by 42. The result is never null,
     * because the last branch is a literal.
     */
    fun getDisplayName(me: String): String {
        val finalTitle = when {
            title?.isNotBlank() == true -> title
            // The == true check proves operator and its firstName are non-null. Kotlin smart-casts
            // these stable vals, so the branch can return operator.firstName directly.
            operator?.firstName?.isNotBlank() == true -> operator.firstName
            // The me argument is compared with the sender's first name, not an id. Any sender with
            // the same first name as me is also skipped.
            lastMessage?.sender?.firstName?.isNotBlank() == true
                    && lastMessage.sender.firstName != me-> lastMessage.sender.firstName
            // This prefix and the one for order invoices are literals in the source. They do not
            // go through Res like the status labels, so they are not localized.
            lastMessage?.invoice?.isNotBlank() == true -> "Заявка ${lastMessage.invoice}"
            order?.invoice?.isNotBlank() == true -> "Заказ ${order.invoice}"
            service?.name?.isNotBlank() == true -> service.name
            operator?.login?.isNotBlank() == true -> operator.login
            // The support label is used only when type is exactly "service" and no earlier branch
            // matched.
            type == "service" -> "Тех. поддержка"
            else -> "Неизвестно"
        }
        return finalTitle
    }

    /**
     * lastMessageContent reads content first and falls back to text. The type property goes
     * through MessageTypeSerializer, while messageType is a separate raw string that this code
     * never maps.
     */
    @Serializable
    data class LastMessage(
        val id: String? = null,
        @SerialName("_id") val underscoreId: String? = null,
        val content: String? = null,
        val createdAt: String? = null,
        // Sender payloads are decoded leniently by SafeSenderSerializer
        @Serializable(with = SafeSenderSerializer::class)
        val sender: Sender? = null,
        val invoice: String? = null,
        val card: Card? = null,
        val updatedAt: String? = null,
        @Serializable(with = MessageTypeSerializer::class)
        val type: MessageType? = null,
        val conversation: String? = null,
        val text: String? = null,
        val senderId: String? = null,
        val messageType: String? = null,
        val reacted: Boolean? = null,
        val readAt: String? = null,
        val callDuration: Int? = null,
        val callStatus: String? = null,
        val attachment: Attachment? = null,
    ) {
        /**
         * Describes an attached file. Every field is optional, so a partial attachment still
         * decodes.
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

        /**
         * Overlapping names such as bank and bankName, sheba and shebaNumber, and ownerName and
         * fullName are separate keys. No code here reconciles them, so whichever key the payload
         * uses is the only one filled.
         */
        @Serializable
        data class Card(
            val id: String? = null,
            val bankName: String? = null,
            val cardNumber: String? = null,
            val accountNumber: String? = null,
            val shebaNumber: String? = null,
            val ownerName: String? = null,
            val bank: String? = null,
            val sheba: String? = null,
            val fullName: String? = null,
        )

        /**
         * Only firstName is read here, by getDisplayName. The lenient SafeSenderSerializer is
         * applied where LastMessage declares the sender, not on this class itself.
         */
        @Serializable
        data class Sender(
            val id: String? = null,
            val email: String? = null,
            val name: String? = null,
            val lastName: String? = null,
            val fullName: String? = null,
            val phone: String? = null,
            val gender: String? = null,
            val avatar: Avatar? = null,
            val role: String? = null,
            val firstName: String? = null,
        ) {

            /**
             * Has the same shape as Operator.Avatar and User.Avatar but is a distinct type, so
             * values cannot be passed between them without copying fields.
             */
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

    /**
     * Holds flags that describe the current viewer's view of the conversation, separate from the
     * shared conversation fields.
     */
    @Serializable
    data class Me(
        val unreadCount: Int? = null,
        val isMuted: Boolean? = null,
        val isPinned: Boolean? = null,
    )

    /**
     * firstName and login both feed getDisplayName, at different priorities. A non-blank firstName
     * always wins over login.
     */
    @Serializable
    data class Operator(
        val id: String? = null,
        val email: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val fullName: String? = null,
        val avatar: Avatar? = null,
        val lastSeen: String? = null,
        val isAvailable: Boolean? = null,
        val type: String? = null,
        val firstName: String? = null,
        val login: String? = null,
    ) {
        /**
         * ServiceProvider reuses this avatar type as well.
         */
        @Serializable
        data class Avatar(
            val id: String? = null,
            val url: String? = null,
            val size: Int? = null,
            val originalName: String? = null,
            val createdAt: String? = null
        )
    }

    /**
     * Every field defaults to null except inside Role. A missing or null role is fine, but a
     * present role object must be complete.
     */
    @Serializable
    data class User(
        val id: String? = null,
        val email: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val fullName: String? = null,
        val phone: String? = null,
        val gender: String? = null,
        val avatar: Avatar? = null,
        val firstName: String? = null,
        val provider: String? = null,
        val language: String? = null,
        val emailVerified: Boolean? = null,
        val termsOfService: Boolean? = null,
        val role: Role? = null,
        val lastSeen: String? = null,
        val isAvailable: Boolean? = null
    ) {
        /**
         * Both properties are non-null with no default. A role object that lacks either key, or
         * holds null in one, fails to decode, and that failure takes the enclosing payload with it
         * under default Json settings.
         */
        @Serializable
        data class Role(
            val id: String,
            val name: String
        )

        @Serializable
        data class Avatar(
            val id: String? = null,
            val url: String? = null,
            val size: Int? = null,
            val originalName: String? = null,
            val createdAt: String? = null,
        )
    }

    /**
     * data stays a raw JsonElement rather than the Data class below, so reading it as Data needs a
     * separate decode step. invoice feeds getDisplayName, and status is kept as a plain string
     * with no mapping.
     */
    @Serializable
    data class Order(
        val user: String? = null,
        val service: String? = null,
        val formId: String? = null,
        val data: JsonElement? = null,
        val isActive: Boolean? = null,
        val status : String?=null,
        val id: String? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        val invoice: String? = null,
    ) {
        /**
         * Property names are the JSON keys, so renaming one stops that field from decoding. Every
         * field defaults to null, so a missing key decodes as null; default Json settings also skip
         * these null defaults on encode.
         */
        @Serializable
        data class Data(
            val fieldText0: String? = null,
            val fieldText1: String? = null,
            val fieldText2: String? = null,
            val fieldText3: String? = null,
            val name:String?=null,
            val phone: Long?=null,
            val date: String? = null,
            val age: Int? = null,
            val gender: String? = null,
            val soldier: List<String?>? = null,
            val howAreYou: String? = null,
            val alone: Boolean? = null,
            val image: Image? = null,
            val address: String? = null,
            val state: String? = null,
            val city: String? = null,
            val natcode: String?=null,
            val idNumber: String?=null,
            val pelakmashin: String? = null,
            val pMotor: String? = null,
            val field_text_0: String? = null,
            val field_text_1: String? = null,
            val field_text_2: String? = null,
            val field_text_3: String? = null,
            val how_are_you: String? = null,
            val type: String? = null,
            val order: Order? = null,
            val text: String? = null,
        ) {
            /**
             * Inside Data, the name Order refers to this one-field class and shadows
             * Conversations.Order. Message.Data reaches it as Order.Data.Order.
             */
            @Serializable
            data class Order(
                val id: String? = null,
            )

            /**
             * Message.Data reuses this type for its required image.
             */
            @Serializable
            data class Image (
                val fileId: String? = null,
                val size: Int? = null,
                val mimetype: String? = null,
            )
        }
    }

    /**
     * A plain class with private properties, so it has no value-based equals or copy and its
     * fields cannot be read from outside. Every property lacks a default, so each key must be
     * present; country may be null but its key is still required under default Json settings.
     */
    @Serializable
    class Message(
        private val id: String,
        private val data: Data,
        private val createdAt: String,
        private val updatedAt: String,
        private val isRead: Boolean,
        private val conversation: String,
        private val lastMessage: Boolean,
        private val hasError: Boolean,
        private val country: Country?
    ) {

        /**
         * All three properties are required, non-null strings.
         */
        @Serializable
        class Country(
            val code: String,
            val mobileCode: String,
            val emoji: String
        )

        /**
         * Nullable fields here have no defaults, so their keys must still appear in the payload,
         * possibly as null, unless the Json instance is configured otherwise. image reuses
         * Order.Data.Image. asset stays raw JSON.
         */
        @Serializable
        class Data(
            val type: String,
            val image: Order.Data.Image,
            val text: String,
            val service: Service?,
            val videoUrl: String?,
            val asset: JsonElement?,
            val cost: Int?,
            val order: Order.Data.Order?,
            val forWhomId: String?
        )
    }

    /**
     * Every property here and in the nested Form is nullable with a null default, so a missing or
     * explicit-null key decodes to null instead of failing the whole payload. availableFrom alone
     * reads the snake_case key "available_from"; all other keys match their property names.
     */
    @Serializable
    data class Service(
        val price: Int? = null,
        val duration: String? = null,
        // Tolerant list decoding: malformed image entries don't fail the whole service
        @Serializable(with = SafeImageListSerializer::class)
        val images: List<Image?>? = null,
        val isLocationBased: Boolean? = null,
        // Tolerant list decoding: malformed form entries don't fail the whole service
        @Serializable(with = SafeFormListSerializer::class)
        val forms: List<Form?>? = null,
        val isPaymentRequired: Boolean? = null,
        val isSpecial: Boolean? = null,
        @SerialName("available_from")
        val availableFrom: String? = null,
        val type: String? = null,
        val id: String? = null,
        val title: String? = null,
        val cost: Int? = null,
        val benefit: Int? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        val category: String? = null,
        val autoInvoiceEnabled: Boolean? = null,
        val isNoticeEnabled: Boolean? = null,
        val noticeText: String? = null,
        val noticeImage: String? = null,
        val serviceName: String? = null,
        val serviceProvider: ServiceProvider? = null,
        val name: String? = null,
    ) {
        /**
         * Every field is optional. SafeImageListSerializer handles the list that holds these
         * entries.
         */
        @Serializable
        data class Image(
            val id: String? = null,
            val url: String? = null,
            val size: Int? = null,
            val originalName: String? = null,
            val createdAt: String? = null
        )

        /**
         * Form model. Inside Form, Field means Form.Field rather than Service.Field.
         */
        @Serializable
        data class Form(
            val id: String? = null,
            val title: String? = null,
            val description: String? = null,
            val fields: List<Field?>? = null,
            val createdAt: String? = null,
            val updatedAt: String? = null
        ) {
            /**
             * value is raw JSON, so it can hold a string, number, array or object. key and type
             * are plain strings with no checks in this code.
             */
            @Serializable
            data class Field(
                val id: String? = null,
                val label: String? = null,
                val key: String? = null,
                val type: String? = null,
                val placeholder: String? = null,
                val isRequired: Boolean? = null,
                val value: JsonElement? = null
            )
        }

        /**
         * This is Service.Field, distinct from Form.Field. type, label and placeholder are
         * required and private, so a payload missing any of them fails. options alone may be
         * absent.
         */
        @Serializable
        data class Field(
            private val type: String,
            private val label: String,
            private val placeholder: String,
            private val options: List<String>? = null
        )

        /**
         * id is the only required property and must be a non-null string. avatar reuses
         * Operator.Avatar rather than a type of its own.
         */
        @Serializable
        data class ServiceProvider(
            val id: String,
            val email: String? = null,
            val name: String? = null,
            val lastName: String? = null,
            val fullName: String? = null,
            val avatar: Operator.Avatar? = null,
            val lastSeen: String? = null,
            val isAvailable: Boolean? = null
        )
    }
}
