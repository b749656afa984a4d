package com.dorvelin.dorvelin.domain.feature.auth.model

import kotlinx.serialization.Serializable

/**
 * Body of auth/otp: the 11-digit phone number the code is sent to.
 */
@Serializable
data class OtpRequest(
    val phoneNumber: String
)
