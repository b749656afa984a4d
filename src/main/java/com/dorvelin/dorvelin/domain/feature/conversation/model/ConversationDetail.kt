package com.dorvelin.dorvelin.domain.feature.conversation.model

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.conversation_desc_canceled
import ixsalor.composeapp.generated.resources.conversation_desc_completed
import ixsalor.composeapp.generated.resources.conversation_desc_pending
import ixsalor.composeapp.generated.resources.conversation_desc_refunded
import ixsalor.composeapp.generated.resources.conversation_desc_reserved
import kotlinx.serialization.Serializable
import org.jetbrains.compose.resources.StringResource

/**
 * Every field is nullable with a default, so a payload missing any key still decodes.
 */
@Serializable
data class ConversationDetail(
    val user: User? = null,
    val order: Order? = null,
    val service: Service? = null,
    val createdAt: String? = null,
    val updatedAt: String? = null,
    val id: String? = null,
    val status: String? = null,
    val title: String? = null,
    val lastActivity: String? = null,
    val type: String? = null,
    val isArchived: Boolean? = null,
    val isAvailable: Boolean? = null,
    val operator: Operator? = null,
)  {
    // Missing or unknown status values are treated as PENDING.
    fun getStatus(): ConversationStatus = when (this@ConversationDetail.status) {
        "completed" -> ConversationStatus.COMPLETED
        "refunded" -> ConversationStatus.REFUNDED
        "pending" -> ConversationStatus.PENDING
        "reserved" -> ConversationStatus.RESERVED
        "canceled" -> ConversationStatus.CANCELED
        else -> ConversationStatus.PENDING
    }

    /**
     * A null isArchived counts as not archived. A missing or unrecognised status maps to PENDING,
     * so such a conversation still allows sending.
     */
    fun canSendMessages(): Boolean =
        isArchived != true && (getStatus() == ConversationStatus.PENDING || getStatus() == ConversationStatus.RESERVED)

    /**
     * A missing status shows the pending text, since getStatus maps it to PENDING. Any other
     * ConversationStatus value yields null, so callers must handle having no message.
     */
    val statusMessage: StringResource?
        get() = when (getStatus()) {
            ConversationStatus.PENDING -> Res.string.conversation_desc_pending
            ConversationStatus.COMPLETED -> Res.string.conversation_desc_completed
            ConversationStatus.CANCELED -> Res.string.conversation_desc_canceled
            ConversationStatus.RESERVED -> Res.string.conversation_desc_reserved
            ConversationStatus.REFUNDED -> Res.string.conversation_desc_refunded
            else -> null
        }

    /**
     * Absent magicLinkVerified, speciality and isInsider decode as false, 0 and false. An explicit
     * JSON null still gives null.
     */
    @Serializable
    data class User(
        val _id: String? = null,
        val email: String? = null,
        val magicLinkToken: String? = null,
        val magicLinkTokenExpires: String? = null,
        val cityId: Int? = null,
        val idNational: String? = null,
        val emailVerificationToken: String? = null,

        val magicLinkVerified: Boolean? = false,

        val speciality: Int? = 0,

        val replacementCode: String? = null,
        val ref: String? = null,
        val createdAt: String? = null,
        val phone: Long? = null,
        val pushToken: String? = null,
        val isInsider: Boolean? = false,
        val lastActivity: String? = null,
        val firstTime: Boolean? = null,
        val isVetConfirmed: Boolean? = null,
        val vetConfirmedLicense: String? = null,
        val __v: Long? = null,
        val isVet: Boolean? = null,
        val isPetOwner: Boolean? = null,
        val isOperator: Boolean? = null,
        val fullName: String? = null,
        val preferredLanguage: String? = null,
        val isAnonymous: Boolean? = null
    ) {
        /**
         * Equality and hashing use only _id, so two users with the same _id match even when their
         * other fields differ. Two users with a null _id are also equal and both hash to 0.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is User) return false

            return _id == other._id
        }

        override fun hashCode(): Int = _id.hashCode()
    }

    @Serializable
    data class Order(
        val _id: String? = null,
        val serviceId: String? = null,
        val serial: String? = null,
        val status: String? = null,
        val order: String? = null,
        val squad: String? = null
    ) {
    }

    @Serializable
    data class Service(
        val _id: String? = null,
        val serial: String? = null,
        val title: String? = null,
        val customMessage: String? = null
    )

    @Serializable
    data class Operator(
        val _id: String? = null,
        val fullName: String? = null,
        val image: String? = null,
        val speciality: Int? = null,
        val specialityString: String? = null
    ) {
    }
}
