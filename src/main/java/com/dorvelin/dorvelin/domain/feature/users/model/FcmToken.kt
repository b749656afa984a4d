/*
 * Serializable token record pairing a token with os, deviceId and updatedAt, all nullable strings
 * whose serial names match the property names.
 */
package com.dorvelin.dorvelin.domain.feature.users.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FcmToken(
    @SerialName(value = "token")
    val token: String?,

    @SerialName(value = "os")
    val os: String?,

    @SerialName(value = "deviceId")
    val deviceId: String?,

    @SerialName(value = "updatedAt")
    val updatedAt: String?,
)
