/*
 * Optional min, max and pattern limits, all defaulting to null, serializable with
 * kotlinx.serialization.
 */
package com.dorvelin.dorvelin.domain.feature.services.model

import kotlinx.serialization.Serializable

@Serializable
data class ValidationRules(
    val min: Int? = null,
    val max: Int? = null,
    val pattern: String? = null
)
