/*
 * Turns a page of domain messages into cache-ready records in the page's order. It serialises the
 * attachments, reply, card and invoice with the repository's shared Json instance, producing the
 * list the paged save transaction takes.
 */
package com.dorvelin.dorvelin.data.feature.message.repository

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.utils.PagedItems

import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

class SaveMessagesToCacheMapping(
    private val pagedItems: PagedItems<Message>,
    private val repository: MessageRepositoryImpl,
) {

    suspend operator fun invoke(p1: CoroutineScope): List<SaveMessagesToCacheMappedMessage> {
        // Attachments are always encoded, so attachmentsJson is never a Kotlin null; a null list
        // becomes the JSON text null.
        return pagedItems.items.map { msg ->
            val attachmentsJson = repository.json
                .encodeToString(ListSerializer(Message.Attachment.serializer().nullable).nullable, msg.attachments)

            // Absent parts stay Kotlin null rather than becoming JSON text.
            val replyToJson = msg.replyTo?.let { repository.json.encodeToString(Message.ReplyTo.serializer(), it) }
            val cardDataJson = msg.card?.let { repository.json.encodeToString(Message.Card.serializer(), it) }
            val invoiceJson = msg.invoice?.let { repository.json.encodeToString(Message.Invoice.serializer(), it) }

            SaveMessagesToCacheMappedMessage(
                message = msg,
                attachmentsJson = attachmentsJson,
                replyToJson = replyToJson,
                cardDataJson = cardDataJson,
                invoiceJson = invoiceJson
            )
        }
    }
}
