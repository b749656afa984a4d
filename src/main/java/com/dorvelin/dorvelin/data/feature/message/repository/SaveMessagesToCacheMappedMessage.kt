/*
 * Pairs a domain message with its nested parts already encoded as JSON strings for caching.
 */
package com.dorvelin.dorvelin.data.feature.message.repository

import com.dorvelin.dorvelin.domain.feature.message.model.Message

data class SaveMessagesToCacheMappedMessage(
    val message: Message,
    val attachmentsJson: String,
    val replyToJson: String?,
    val cardDataJson: String?,
    val invoiceJson: String?
)
