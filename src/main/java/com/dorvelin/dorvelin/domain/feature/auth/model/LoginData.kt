/*
 * Serializable login payload whose user and both tokens are nullable, so each may be absent.
 */
package com.dorvelin.dorvelin.domain.feature.auth.model

import com.dorvelin.dorvelin.domain.feature.users.model.User
import kotlinx.serialization.Serializable

@Serializable
data class LoginData(
    val user: User?,
    val accessToken: String?,
    val refreshToken: String?
)
