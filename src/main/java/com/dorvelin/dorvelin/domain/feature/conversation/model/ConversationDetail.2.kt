package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so a payload may omit any key and still decode. Callers must
 * null-check each value instead of relying on its presence.
 */
@Serializable
class ConversationDetail {
    val user: User? = null
    val order: Order? = null
    val service: Service? = null
    /**
     * Timestamps stay as raw strings, so no date parsing or format check happens while decoding.
     */
    val createdAt: String? = null
    val updatedAt: String? = null
    val id: String? = null
    val status: String? = null
    val title: String? = null
    val lastActivity: String? = null
    val type: String? = null
    val isArchived: Boolean? = null
    val isAvailable: Boolean? = null
    val operator: Operator? = null

/**
 * Nested rather than inner, so these classes hold no reference to a ConversationDetail and decode
 * on their own.
 */
@Serializable
class User {
    val id: String? = null
    val rating: String? = null
    val userName: String? = null
    val origin: String? = null
    val operatorId: String? = null
    val email: String? = null
    val firstName: String? = null
    val level: String? = null
    val isActive: Boolean? = null
    val isOnline: Boolean? = null
    val phoneNumber: String? = null
    val utmLabel: String? = null
    val language: String? = null
    val lastActive: String? = null
    val subscribeForMailing: Boolean? = null
    val subscribeForWhatsApp: Boolean? = null
    val subscribeForPush: Boolean? = null
    val createdAt: String? = null
    val updatedAt: String? = null
    val agreementDate: String? = null
}

@Serializable
class Order {
    val id: String? = null
    val onlineChat: Boolean? = null
    val number: String? = null
    val creationDate: String? = null
    val includeNds: Boolean? = null
    val status: String? = null
    val link: String? = null
    val comment: String? = null
    val type: String? = null
}

@Serializable
class Service {
    val id: String? = null
    val name: String? = null
    val category: Category? = null
    val pricing: List<Pricing>? = null
}

@Serializable
class Operator {
    val id: String? = null
    val userName: String? = null
    val firstName: String? = null
    val email: String? = null
    val rating: String? = null
    val onlineChat: Boolean? = null
    val level: String? = null
    val role: String? = null
    val avatar: Avatar? = null
    val resume: String? = null
    val lastActive: String? = null
}

/**
 * Unlike its siblings, this is a data class, so equality compares field values, not identity.
 */
@Serializable
data class Avatar(
    val id: String? = null,
    val url: String? = null,
    val size: Int? = null,
    val originalName: String? = null,
    val createdAt: String? = null
)

@Serializable
class Extras {
    val description: String? = null
}
}
