/*
 * Stores a message returned after sending in the local database, replacing the pending row under
 * its earlier id and clearing the sending and failed flags.
 */
package com.dorvelin.dorvelin.data.feature.message.repository

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageStatus

internal suspend fun updateMessageAfterSend(
    message: Message,
    oldId: String,
    impl: MessageRepositoryImpl,
    userId: String,
    attachmentsJson: String,
    replyToJson: String?,
    cardDataJson: String?,
    invoiceJson: String?
) {
    // With no database available, nothing is written.
    val queries = impl.database?.messageQueries ?: return
    // A server-assigned id differs from the local one, so the row under the old id is removed
    // before writing under the new id.
    if (message.id != oldId) {
        queries.deleteMessageById(oldId)
    }
    // A null id is stored as an empty string and a null status as SENT; isMe is true only when the
    // sender equals userId.
    queries.upsertMessage(
        message.id ?: "",
        message.content,
        message.createdAt,
        message.sender,
        message.type?.name,
        message.senderType,
        message.conversation,
        1,
        // isMe, isSending, isFailed
        message.sender == userId,
        false,
        false,
        (message.status ?: MessageStatus.SENT).name,
        message.invoice?.invoiceNumber,
        message.invoice?.originalAmount,
        message.invoice?.discountAmount,
        message.invoice?.payableAmount,
        message.invoice?.status,
        message.invoice?.gateway,
        message.invoice?.paymentMethod,
        attachmentsJson,
        replyToJson,
        cardDataJson,
        invoiceJson,
        message.animationId
    )
}
