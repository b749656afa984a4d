/*
 * Holds an operator's public profile for kotlinx serialization; every field defaults to null, so
 * keys missing from the input decode as null.
 */
package com.dorvelin.dorvelin.domain.feature.operatorprofile.model

import kotlinx.serialization.Serializable

@Serializable
data class OperatorPublicProfile(
    val id: String? = null,
    val name: String? = null,
    val lastName: String? = null,
    val fullName: String? = null,
    val lastSeen: String? = null,
    val isAvailable: Boolean? = null,
    val avatar: Avatar? = null,
    val biography: String? = null,
) {
    /**
     * Nested avatar reference, also with nullable id and url.
     */
    @Serializable
    data class Avatar(val id: String? = null, val url: String? = null)
}
