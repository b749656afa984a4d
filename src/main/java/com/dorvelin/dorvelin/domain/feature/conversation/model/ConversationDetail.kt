/*
 * Holds one conversation's details as decoded from JSON with kotlinx.serialization, along with the
 * user, order, service, operator and avatar records nested inside it. getStatus turns the raw
 * status string into a ConversationStatus. canSendMessages and statusMessage are both built on
 * getStatus, so a change to its mapping also changes whether messaging is allowed and which
 * description is shown. User replaces data-class equality with a key-based comparison, while the
 * other nested types keep the generated field-by-field equality.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.conversation_desc_canceled
import ixsalor.composeapp.generated.resources.conversation_desc_completed
import ixsalor.composeapp.generated.resources.conversation_desc_pending
import ixsalor.composeapp.generated.resources.conversation_desc_refunded
import ixsalor.composeapp.generated.resources.conversation_desc_reserved
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import org.jetbrains.compose.resources.StringResource

/**
 * Every property is nullable and defaults to null, so a payload that omits any key still decodes
 * and callers must handle null for each field. Fields such as user and userId are stored
 * independently, and nothing here checks that they agree.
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
    val figureImages: String? = null,
    val isBusiness: Boolean? = null,
    val userId: String? = null,
    val figureId: String? = null,
    val availableFrom: String? = null,
    val avatarImage: String? = null
)  {
    /**
     * The companion is empty and exists so that extension functions can be declared on
     * ConversationDetail.Companion.
     */
    companion object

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
     * An isArchived of null counts as not archived. For example, status null maps to PENDING and
     * gives true, "reserved" gives true unless isArchived is true, and "completed" or "canceled"
     * gives false. getStatus is evaluated again for each comparison, but it is a pure mapping, so
     * both calls agree.
     */
    fun canSendMessages(): Boolean =
        isArchived != true && (getStatus() == ConversationStatus.PENDING || getStatus() == ConversationStatus.RESERVED)

    /**
     * Because getStatus falls back to PENDING, a missing or unrecognised status gets the pending
     * description rather than null. The result is a resource reference that the UI still has to
     * resolve to text.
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
     * Most fields default to null, but magicLinkVerified and isInsider default to false and
     * speciality defaults to 0. An absent key for one of these therefore decodes as false or 0,
     * which cannot be told apart from an explicit false or 0.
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
        val phone: String? = null,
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
        val isAnonymous: Boolean? = null,
        val id: String? = null,
        val rating: String? = null,
        val userName: String? = null,
        val origin: String? = null,
        val operatorId: String? = null,
        val firstName: String? = null,
        val level: String? = null,
        val isActive: Boolean? = null,
        val isOnline: Boolean? = null,
        val phoneNumber: String? = null,
        val utmLabel: String? = null,
        val language: String? = null,
        val lastActive: String? = null,
        val subscribeForMailing: Boolean? = null,
        val subscribeForWhatsApp: Boolean? = null,
        val subscribeForPush: Boolean? = null,
        val updatedAt: String? = null,
        val agreementDate: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val avatar: Avatar? = null,
        val gender: String? = null,
        val lastSeen: String? = null
    ) {
        /**
         * Equality and hashing use only the user's key (_id, or id when _id is absent), so two users
         * with the same key match even when their other fields differ. Two users with no key are also
         * equal and both hash to 0.
         */
        override fun equals(other: Any?): Boolean {
            // Identity short-circuits the key comparison.
            if (this === other) return true
            // Any non-User value, including null, is unequal.
            if (other !is User) return false

            // Each side's key is resolved on its own. For example, a user with _id "a" and id "x"
            // equals a user with _id null and id "a", because both keys are "a".
            return (_id ?: id) == (other._id ?: other.id)
        }

        // This uses the same key as equals, so users that are equal share a hash code, which keeps
        // sets and map keys consistent. Changing one of the two methods without the other breaks
        // hashed collections.
        override fun hashCode(): Int = (_id ?: id).hashCode()
    }

    /**
     * data is kept as an undecoded JsonElement, so its shape is left for consumers to interpret.
     * The fields user and service are plain strings here, separate from the nested User and
     * Service objects on ConversationDetail.
     */
    @Serializable
    data class Order(
        val _id: String? = null,
        val serviceId: String? = null,
        val serial: String? = null,
        val status: String? = null,
        val order: String? = null,
        val squad: String? = null,
        val id: String? = null,
        val onlineChat: Boolean? = null,
        val number: String? = null,
        val creationDate: String? = null,
        val includeNds: Boolean? = null,
        val link: String? = null,
        val comment: String? = null,
        val type: String? = null,
        val user: String? = null,
        val service: String? = null,
        val formId: String? = null,
        val isActive: Boolean? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        val data: JsonElement? = null,
        val paymentStatus: String? = null,
    ) {
        // Parsed form of the raw payment status string
        val paymentStatus_2: PaymentStatus get() = PaymentStatus.fromRaw(this.paymentStatus)
    }

    /**
     * Form must itself be serializable for forms to decode, and entries of images and forms may be
     * null. Every property defaults to null, so absent keys decode as null rather than failing; only
     * availableFrom maps from a snake_case key.
     */
    @Serializable
    data class Service(
        val _id: String? = null,
        val serial: String? = null,
        val title: String? = null,
        val customMessage: String? = null,
        val price: Int? = null,
        val duration: String? = null,
        val images: List<String?>? = null,
        val forms: List<Form?>? = null,
        val isPaymentRequired: Boolean? = null,
        val isSpecial: Boolean? = null,
        @SerialName("available_from")
        val availableFrom: String? = null,
        val type: String? = null,
        val id: String? = null,
        val cost: Int? = null,
        val benefit: Int? = null,
        val createdAt: String? = null,
        val updatedAt: String? = null,
        val category: String? = null,
        val isLocationBased: Boolean? = null,
        val description: String? = null,
        val isNoticeEnabled: Boolean? = null,
        val noticeText: String? = null,
        val noticeImage: String? = null,
        val autoInvoiceEnabled: Boolean? = null,
        val name: String? = null,
        val pricing: JsonElement? = null,
        val form: Form? = null,
    ){
        /**
         * The companion is empty and serves as a target for extension functions on
         * Service.Companion.
         */
        companion object

        /**
         * fields may be null, and it may also contain null entries, so code that iterates it has
         * to skip them.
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
             * The companion is empty and serves as a target for extension functions on
             * Form.Companion.
             */
            companion object

            /**
             * value is a raw JsonElement, so it can hold any JSON type. type and isRequired are
             * plain data here, and nothing in these classes enforces them.
             */
            @Serializable
            data class Field(
                val id: String? = null,
                val label: String? = null,
                val key: String? = null,
                val type: String? = null,
                val placeholder: String? = null,
                val isRequired: Boolean? = null,
                val value: JsonElement? = null,
            )
        }
    }

    /**
     * The operator's name appears in fullName, name, firstName, lastName and userName
     * independently, and nothing here derives one from another.
     */
    @Serializable
    data class Operator(
        val _id: String? = null,
        val fullName: String? = null,
        val image: String? = null,
        val speciality: Int? = null,
        val specialityString: String? = null,
        val id: String? = null,
        val userName: String? = null,
        val firstName: String? = null,
        val email: String? = null,
        val rating: String? = null,
        val onlineChat: Boolean? = null,
        val level: String? = null,
        val role: String? = null,
        val avatar: Avatar? = null,
        val resume: String? = null,
        val lastActive: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val lastSeen: String? = null,
        val isAvailable: Boolean? = null,
    ) {
        /**
         * The companion is empty and explicitly public, and serves as a target for extension
         * functions on Operator.Companion.
         */
        public companion object
    }

    /**
     * A data class, so equality compares field values, not identity.
     */
    @Serializable
    data class Avatar(
        val id: String? = null,
        val url: String? = null,
        val size: Int? = null,
        val originalName: String? = null,
        val createdAt: String? = null
    )

    /**
     * Extras is not a data class, so equals and hashCode compare identity and toString does not
     * show description.
     */
    @Serializable
    class Extras {
        val description: String? = null
    }
}
