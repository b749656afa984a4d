/*
 * Delivery record for a message and user, whose status and timestamp come from whichever of seenAt
 * or deliveredAt is set.
 */
package com.dorvelin.dorvelin.domain.feature.message.model

data class MessageDelivery(
    val conversationId: String? = null,
    val userId: String? = null,
    val messageId: String? = null,
    val deliveredAt: String? = null,
    val seenAt: String? = null
) {
    /**
     * The seen time takes priority over the delivered time, and the result is null only when both
     * are null.
     */
    val occurredAt: String?
        get() = seenAt ?: deliveredAt

    /**
     * Any non-null seenAt gives SEEN, even if deliveredAt is null; otherwise the result is
     * DELIVERED, even when both are null.
     */
    val status: MessageStatus
        get() = if (seenAt != null) MessageStatus.SEEN else MessageStatus.DELIVERED
}
