/*
 * Serializable login body carrying the phone number and its otp.
 */
package com.dorvelin.dorvelin.domain.feature.auth.model

import kotlinx.serialization.Serializable

@Serializable
data class LoginRequest(
    val phoneNumber: String,
    val otp: String
)
