/*
 * Serializable request holding token, os and deviceId, all required non-null strings.
 */
package com.dorvelin.dorvelin.domain.feature.users.model

import kotlinx.serialization.Serializable

@Serializable
data class UpdateFcmRequest(
    val token: String,
    val os: String,
    val deviceId: String
)
