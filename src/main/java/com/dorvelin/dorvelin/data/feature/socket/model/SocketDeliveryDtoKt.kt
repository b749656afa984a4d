/*
 * Converts a socket delivery receipt to MessageDelivery, renaming conversation and user to ids;
 * nulls pass through unchanged.
 */
package com.dorvelin.dorvelin.data.feature.socket.model

import com.dorvelin.dorvelin.domain.feature.message.model.MessageDelivery

fun SocketDeliveryDto.toDomain(): MessageDelivery = MessageDelivery(
    conversationId = conversation,
    userId = user,
    messageId = messageId,
    deliveredAt = deliveredAt,
    seenAt = seenAt
)
