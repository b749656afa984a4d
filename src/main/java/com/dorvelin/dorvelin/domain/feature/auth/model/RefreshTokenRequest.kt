package com.dorvelin.dorvelin.domain.feature.auth.model

import kotlinx.serialization.Serializable

/**
 * Body of auth/refresh, sent without an Authorization header.
 */
@Serializable
data class RefreshTokenRequest(
    val refreshToken: String
)
