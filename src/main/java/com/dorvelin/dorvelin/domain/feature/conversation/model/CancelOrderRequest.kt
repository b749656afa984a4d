/*
 * Serializable body carrying the reason text for cancelling an order.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

import kotlinx.serialization.Serializable

@Serializable
data class CancelOrderRequest(
    val reason: String
)
