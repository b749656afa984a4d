/*
 * Serializable payload pairing an optional operator profile with a biography sent beside it.
 */
package com.dorvelin.dorvelin.domain.feature.operatorprofile.model

import kotlinx.serialization.Serializable

@Serializable
data class OperatorPublicProfileResponse(
    val user: OperatorPublicProfile? = null,
    val biography: String? = null
)
