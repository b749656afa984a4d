/*
 * Writes one fetched page of messages into the local database inside a caller-run transaction. It
 * first clears the conversation's cached rows between the oldest and newest fetched markers, then
 * upserts each mapped record.
 */
package com.dorvelin.dorvelin.data.feature.message.repository

import app.cash.sqldelight.SuspendingTransactionWithoutReturn

/**
 * userId decides is_sent_by_me for each row.
 */
class SaveMessagesToCacheTransaction(
    private val oldestFetched: String?,
    private val newestFetched: String?,
    private val repository: MessageRepositoryImpl,
    private val conversationId: String,
    private val mappedMessages: List<SaveMessagesToCacheMappedMessage>,
    private val userId: String,
    private val page: Int,
) {

    /**
     * Because this runs inside a SQLDelight transaction, the delete and the upserts commit or roll
     * back together. Every row takes this call's page, and a message lacking its own conversation
     * falls back to conversationId.
     */
    suspend operator fun invoke(p1: SuspendingTransactionWithoutReturn) {
        // With no database the call returns silently, deleting and writing nothing.
        val queries = repository.database?.messageQueries ?: return
        // پاکسازی پیام‌های ذخیره‌شده در بازه دریافت‌شده
        if (oldestFetched != null && newestFetched != null) {
            // Runs only when both bounds are known; with either one null, rows are upserted over
            // the existing cache without clearing.
            queries.deleteMessagesInRange(
                conversationId,
                oldestFetched,
                newestFetched
            )
        }

        // درج یا آپدیت پیام‌ها در داخل تراکنش
        mappedMessages.forEach { mapped ->
            val msg = mapped.message

            // The sending and error flags are reset on every write. is_sent_by_me is true only
            // when sender equals userId.
            queries.upsertMessage(
                id = msg.id ?: "",
                content = msg.content,
                createdAt = msg.createdAt,
                sender = msg.sender,
                type = msg.type?.name,
                senderType = msg.senderType,
                conversationId = msg.conversation ?: conversationId,
                page = page,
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
