package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Properties without a default are required, so decoding fails when any of them is missing. Dates
 * stay strings and are never parsed here.
 */
@Serializable
data class Conversations(

    val user: User,
    val service: Service,

    val createdAt: String,
    val updatedAt: String,

    val id: String,
    val status: String

) {
    @Serializable
    data class Service(
        val id: String,
        val serviceName: String,
        val serviceProvider: ServiceProvider
    ) {
        /**
         * The avatar reuses Operator.Avatar, so changing that class changes how this one decodes.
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

    /**
     * Only id is required. Any other key that is missing decodes as null.
     */
    @Serializable
    data class User(
        val id: String,
        val email: String? = null,
        val firstName: String? = null,
        val lastName: String? = null,
        val fullName: String? = null,
        val provider: String? = null,
        val language: String? = null,
        val emailVerified: Boolean? = null,
        val termsOfService: Boolean? = null,
        val avatar: Avatar? = null,
        val role: Role? = null,
        val lastSeen: String? = null,
        val isAvailable: Boolean? = null
    ) {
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
            val createdAt: String? = null
        )
    }

    @Serializable
    data class Operator(
        val id: String? = null,
        val email: String? = null,
        val name: String? = null,
        val lastName: String? = null,
        val fullName: String? = null,
        val avatar: Avatar? = null,
        val lastSeen: String? = null,
        val isAvailable: Boolean? = null
    ) {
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
     * A plain class with private properties, so nothing outside it can read the fields or compare
     * two instances by value. The serializer still writes and reads every property, and data holds
     * JSON of any shape.
     */
    @Serializable
    class Order(
        private val user: String? = null,
        private val service: String? = null,
        private val formId: String? = null,
        private val data: JsonElement? = null,
        private val isActive: Boolean? = null,
        private val status: String? = null,
        private val id: String? = null,
        private val createdAt: String? = null,
        private val updatedAt: String? = null
    )
}
