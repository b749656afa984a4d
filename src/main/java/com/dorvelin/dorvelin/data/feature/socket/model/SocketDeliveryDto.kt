/*
 * Holds a socket delivery or seen receipt; every field is optional and defaults to null.
 */
package com.dorvelin.dorvelin.data.feature.socket.model

import kotlinx.serialization.Serializable

@Serializable
data class SocketDeliveryDto(
    val conversation: String? = null,
    val user: String? = null,
    val deliveredAt: String? = null,
    val seenAt: String? = null,
    val messageId: String? = null
)
