/*
 * Upserts messages that arrived outside normal paging into the local database within a caller-run
 * transaction. Unlike the paged save, it deletes nothing first. It also takes each row's
 * conversation id only from the message itself, with no fallback.
 */
package com.dorvelin.dorvelin.data.feature.message.repository

import app.cash.sqldelight.SuspendingTransactionWithoutReturn

/**
 * userId alone decides is_sent_by_me; the mapped list is written in its stored order.
 */
class SaveMissedMessagesToCacheTransaction(
    private val mappedMessages: ArrayList<MappedMessage>,
    private val repository: MessageRepositoryImpl,
    private val userId: String,
) {

    /**
     * Atomicity comes from the surrounding transaction, so an exception from any upsert rolls back
     * the whole batch.
     */
    suspend operator fun invoke(p1: SuspendingTransactionWithoutReturn) {
        // Returns without writing anything when the repository has no database.
        val queries = repository.database?.messageQueries ?: return
        // درج یا آپدیت پیام‌ها در داخل تراکنش
        mappedMessages.forEach { mapped ->
            val msg = mapped.message

            // Every missed message is filed under page 1 whatever its position in paging;
            // is_sent_by_me and the sending and error flags are set exactly as in the paged save.
            queries.upsertMessage(
                id = msg.id ?: "",
                content = msg.content,
                createdAt = msg.createdAt,
                sender = msg.sender,
                type = msg.type?.name,
                senderType = msg.senderType,
                conversationId = msg.conversation,
                page = 1,
                is_sent_by_me = msg.sender == userId,
                is_sending = false,
                is_error = false,
                message_status = msg.status?.name,
                invoice_id = msg.invoice?.invoiceNumber,
                original_amount = msg.invoice?.originalAmount,
                discount_amount = msg.invoice?.discountAmount,
                payable_amount = msg.invoice?.payableAmount,
                status = msg.invoice?.status,
                gateway = msg.invoice?.gateway,
                paymentMethod = msg.invoice?.paymentMethod,
                attachments = mapped.attachmentsJson,
                replyTo = mapped.replyToJson,
                card_data = mapped.cardDataJson,
                invoice_json = mapped.invoiceJson,
                animationId = msg.animationId
            )
        }
    }
}
