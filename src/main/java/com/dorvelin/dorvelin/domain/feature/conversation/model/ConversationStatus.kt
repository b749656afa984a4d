/*
 * Lists the seven states a conversation can be in.
 */
package com.dorvelin.dorvelin.domain.feature.conversation.model

enum class ConversationStatus {
    PENDING,
    COMPLETED,
    CANCELED,
    REFUNDED,
    RESERVED,
    OPEN,
    IN_PROGRESS
}
