package com.dorvelin.dorvelin.data.feature.message.repository

import app.cash.sqldelight.SuspendingTransactionWithoutReturn

/**
 * Runs as the body of a SQLDelight suspending transaction, so the range delete and every upsert
 * below commit or roll back together.
 */
class SaveMessagesToCacheTransaction(
    private val oldestFetched: String?,
    private val newestFetched: String?,
    private val repository: MessageRepositoryImpl,
    private val conversationId: String,
    private val mappedMessages: List<SaveMessagesToCacheMappedMessage>,
    private val userId: String,
    private val page: Int,
) : suspend SuspendingTransactionWithoutReturn.() -> Unit {

    override suspend fun invoke(p1: SuspendingTransactionWithoutReturn) {
        // پاکسازی پیام‌های ذخیره‌شده در بازه دریافت‌شده
        if (oldestFetched != null && newestFetched != null) {
            // Needs both bounds; with either null, such as an empty page, nothing is deleted. This
            // must run before the upserts, or it would also wipe the rows just written in this
            // range.
            repository.database.messageQueries.deleteMessagesInRange(
                conversationId,
                oldestFetched,
                newestFetched
            )
        }

        // درج یا آپدیت پیام‌ها در داخل تراکنش
        mappedMessages.forEach { mapped ->
            val msg = mapped.message

            // Selection flags are reset on every write. isMyMessage is true only when sender
            // equals userId.
            repository.database.messageQueries.upsertMessage(
                id = msg.id ?: "",
                content = msg.content,
                createdAt = msg.createdAt,
                sender = msg.sender,
                type = msg.type?.name,
                senderType = msg.senderType,
                conversation = msg.conversation,
                page = page,
                isMyMessage = msg.sender == userId,
                isSelectionMode = false,
                isSelected = false,
                status = msg.status?.name,
                invoiceNumber = msg.invoice?.invoiceNumber,
                invoiceOriginalAmount = msg.invoice?.originalAmount,
                invoiceDiscountAmount = msg.invoice?.discountAmount,
                invoicePayableAmount = msg.invoice?.payableAmount,
                invoiceStatus = msg.invoice?.status,
                invoiceGateway = msg.invoice?.gateway,
                invoicePaymentMethod = msg.invoice?.paymentMethod,
                attachmentsJson = mapped.attachmentsJson,
                replyToJson = mapped.replyToJson,
                cardDataJson = mapped.cardDataJson,
                invoiceJson = mapped.invoiceJson,
                animationId = msg.animationId
            )
        }
    }
}
