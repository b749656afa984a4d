/*
 * Serializable payload carrying one service string for a duplicate-order check.
 */
package com.dorvelin.dorvelin.domain.feature.forms.model

import kotlinx.serialization.Serializable

@Serializable
data class CheckDuplicateOrderRequest(
    val service: String
)
