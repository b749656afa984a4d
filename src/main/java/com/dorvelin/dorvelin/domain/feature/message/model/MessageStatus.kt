/*
 * Ordered message delivery states; isBefore compares their ordinals, so keep this order.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

import kotlinx.serialization.Serializable

@Serializable(with = MessageStatusSerializer::class)
enum class MessageStatus { SENT, DELIVERED, SEEN }
