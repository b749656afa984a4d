/*
 * Acknowledgement payload for a message in a room; type and message default to "ack".
 */
package com.dorvelin.dorvelin.data.feature.socket.model

import kotlinx.serialization.Serializable

@Serializable
data class SocketAckDto(
    val type: String = "ack",
    val messageId: String,
    val room: String,
    val message: String = "ack",
    val requestId: String,
)
