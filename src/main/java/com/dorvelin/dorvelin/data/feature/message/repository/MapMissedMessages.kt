/*
 * Flattens all messages of every missed-message response into one list, pairing each message with
 * its attachments, reply, card and invoice encoded by the repository's json instance.
 */
package com.dorvelin.dorvelin.data.feature.message.repository

import com.dorvelin.dorvelin.domain.feature.message.model.MissedMessageResponse

import kotlinx.serialization.encodeToString

/**
 * The list is presized to the total message count, so adds never regrow it; empty input yields an
 * empty list.
 */
internal fun mapMissedMessages(
    missedMessages: List<MissedMessageResponse>,
    impl: MessageRepositoryImpl
): ArrayList<MappedMessage> =
    ArrayList<MappedMessage>(missedMessages.sumOf { it.messages.size }).apply {
        // Order is kept: responses in list order, then their messages; an absent reply, card or
        // invoice stays null instead of being encoded.
        missedMessages.forEach { missedMessage ->
            missedMessage.messages.forEach { message ->
                add(
                    MappedMessage(
                        message = message,
                        attachmentsJson =
                            impl.json.encodeToString(message.attachments),
                        replyToJson =
                            message.replyTo?.let { impl.json.encodeToString(it) },
                        cardDataJson =
                            message.card?.let { impl.json.encodeToString(it) },
                        invoiceJson =
                            message.invoice?.let { impl.json.encodeToString(it) }
                    )
                )
            }
        }
    }
