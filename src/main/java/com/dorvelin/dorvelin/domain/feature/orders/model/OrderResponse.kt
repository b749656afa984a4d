/*
 * Serializable order record; every field defaults to null, so JSON missing any key still decodes.
 */
package com.dorvelin.dorvelin.domain.feature.orders.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderResponse(
    val id: String? = null,
    val conversation: String? = null,
    val service: String? = null,
    val status: String? = null,
    val createdAt: String? = null,
)
