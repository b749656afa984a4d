/*
 * A serializable request that pairs a service name with a free-form JSON payload.
 */
package com.dorvelin.dorvelin.domain.feature.orders.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class OrderRequest(
    val service: String,
    val data: JsonObject
)
