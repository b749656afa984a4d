/*
 * Immutable, serializable user profile with a nested avatar record; every property is nullable and
 * defaults to null, so partial payloads still decode.
 */
package com.dorvelin.dorvelin.domain.feature.users.model

import kotlinx.serialization.Serializable

/**
 * A key absent from the input keeps its null default; roles and fcmTokens may also hold null
 * entries.
 */
@Serializable
data class User(
    val id: String? = null,
    val name: String? = null,
    val lastName: String? = null,
    val phone: String? = null,
    val avatar: Avatar? = null,
    val createdAt: String? = null,
    val roles: List<Role?>? = null,
    val about: String? = null,
    val isActive: Boolean? = null,
    val address: String? = null,
    val birthday: String? = null,
    val hasSomeSuccessOrders: Boolean? = null,
    val isOrderBlock: Boolean? = null,
    val isSupportBlock: Boolean? = null,
    val isPublic: Boolean? = null,
    val isVerified: Boolean? = null,
    val postalCode: String? = null,
    val fcmTokens: List<FcmToken?>? = null,
    val province: Province? = null,
    val city: City? = null,
    val gender: String? = null,
    val lastSeen: String? = null,
    val balance: Double? = null,
) {

    /**
     * Needs its own annotation, since the avatar property is encoded with this type's generated
     * serializer.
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
