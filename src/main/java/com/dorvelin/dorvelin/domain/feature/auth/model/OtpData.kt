package com.dorvelin.dorvelin.domain.feature.auth.model

import kotlinx.serialization.Serializable

/**
 * Only message is read, and it is shown in debug builds alone.
 */
@Serializable
data class OtpData(
    val message: String? = null
)
