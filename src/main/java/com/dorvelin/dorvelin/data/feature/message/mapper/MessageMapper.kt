package com.dorvelin.dorvelin.data.feature.message.mapper

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageStatus
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * JSON parser used for decoding the nested message fields.
 */
private val json = Json {
    // Unknown fields in stored nested JSON are ignored, so payloads with extra properties still
    // decode.
    ignoreUnknownKeys = true
    encodeDefaults = true
    isLenient = true
}

/**
 * Converts a database [Message] entity into a domain-layer [Message] model.
 *
 * This function outputs type-safe enums, handles JSON-nested objects,
 * and reconciles optional properties from flattened fields.
 */
fun com.dorvelin.dorvelin.db.Message.toDomain(): Message {
    // Each nested JSON column is decoded on its own; a malformed one becomes null without failing
    // the rest of the message.
    return Message(
        id = id,
        content = content,
        createdAt = createdAt,
        sender = sender,
        senderType = senderType,
        type = type?.safeValueOf(),
        status = message_status?.safeStatusOf(),
        conversation = conversationId,
        animationId = animationId,

        attachments = attachments?.let {
            try {
                json.decodeFromString(
                    ListSerializer(Message.Attachment.serializer()),
                    it
                )
            } catch (e: Exception) {
                // One bad element drops the whole attachment list, not just that element.
                null
            }
        },

        isSentByMe = is_sent_by_me ?: false,
        isSending = is_sending ?: false,
        isError = is_error ?: false,

        replyTo = replyTo?.let {
            try {
                json.decodeFromString(Message.ReplyTo.serializer(), it)
            } catch (e: Exception) {
                null
            }
        },

        card = card_data?.let {
            try {
                json.decodeFromString(Message.Card.serializer(), it)
            } catch (e: Exception) {
                null
            }
        },

        // Falls back to the flattened invoice columns when the JSON is absent or unreadable
        invoice = invoice_json?.let {
            try {
                json.decodeFromString(Message.Invoice.serializer(), it)
            } catch (e: Exception) {
                null
            }
        } ?: invoice_id?.let {
            // Reached only when the invoice JSON is missing or undecodable and invoice_id is set;
            // the other flattened columns are copied unchanged.
            com.dorvelin.dorvelin.domain.feature.message.model.Message.Invoice(
                id = invoice_id,
                status = status,
                originalAmount = original_amount,
                discountAmount = discount_amount,
                payableAmount = payable_amount,
                gateway = gateway,
                paymentMethod = paymentMethod
            )
        }
    )
}

/**
 * Safely converts a [String] into a MessageType enum.
 * Returns `null` instead of throwing exceptions.
 */
private fun String.safeValueOf(): MessageType? = try {
    // Matching is by exact, case-sensitive constant name; any other spelling yields null.
    MessageType.valueOf(this)
} catch (e: Exception) {
    null
}

/**
 * Safely converts a [String] into a MessageStatus enum.
 * Returns `null` instead of throwing exceptions.
 */
private fun String.safeStatusOf(): MessageStatus? = try {
    MessageStatus.valueOf(this)
} catch (e: Exception) {
    null
}
