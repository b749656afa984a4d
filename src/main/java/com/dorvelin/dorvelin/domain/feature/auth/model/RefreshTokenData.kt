package com.dorvelin.dorvelin.domain.feature.auth.model

import kotlinx.serialization.Serializable

/**
 * A null or blank accessToken counts as a failed refresh; a null refreshToken keeps the stored one.
 */
@Serializable
data class RefreshTokenData(
    val accessToken: String? = null,
    val refreshToken: String? = null
)
