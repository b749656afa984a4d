package com.dorvelin.dorvelin.data.feature.message.repository

import app.cash.sqldelight.SuspendingTransactionWithoutReturn

/**
 * Like SaveMessagesToCacheTransaction but with no range delete: existing cached rows are kept and
 * only the listed messages are inserted or overwritten.
 */
class SaveMissedMessagesToCacheTransaction(
    private val mappedMessages: ArrayList<SaveMissedMessagesToCacheMappedMessage>,
    private val repository: MessageRepositoryImpl,
    private val userId: String,
) : suspend SuspendingTransactionWithoutReturn.() -> Unit {

    override suspend fun invoke(p1: SuspendingTransactionWithoutReturn) {
        // درج یا آپدیت پیام‌ها در داخل تراکنش
        mappedMessages.forEach { mapped ->
            val msg = mapped.message

            // Every missed message is filed under page 1 whatever its position in paging;
            // isMyMessage and the selection flags are set exactly as in the paged save.
            repository.database.messageQueries.upsertMessage(
                id = msg.id ?: "",
                content = msg.content,
                createdAt = msg.createdAt,
                sender = msg.sender,
                type = msg.type?.name,
                senderType = msg.senderType,
                conversation = msg.conversation,
                page = 1,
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
