/*
 * Converts socket message payloads into the domain Message tree. The message mapper calls the
 * nested mappers for attachments, the replied-to message, a card and an invoice, each only when
 * that part is present, and the card mapper in turn maps its user. The current user's id travels
 * only down the message and reply path, where it decides isSentByMe.
 */
package com.dorvelin.dorvelin.data.feature.socket.model

import com.dorvelin.dorvelin.domain.feature.message.model.Message

/**
 * A null sender or null currentUserId gives isSentByMe false, so two missing ids never
 * count as a match. The reply is mapped with the same user id.
 */
fun SocketMessageDto.toDomain(currentUserId: String?): Message {
    // A null attachments list stays null rather than becoming an empty list.
    val message = Message(
        id = id,
        content = content,
        createdAt = createdAt,
        updatedAt = updatedAt,
        sender = sender,
        senderType = senderType,
        type = type,
        status = messageStatus,
        conversation = conversation,
        attachments = attachments?.map { it.toDomain() },
        replyTo = replyTo?.toDomain(currentUserId),
        card = card?.toDomain(),
        invoice = invoice?.toDomain(),
        isSentByMe = sender != null && sender == currentUserId
    )

    // animationId is overwritten only when the payload carries one. Otherwise the value
    // from Message's constructor is kept.
    return if (animationId != null) {
        message.copy(animationId = animationId)
    } else {
        message
    }
}

/**
 * The reply's attachments are passed on as they are, not through the attachment mapper below.
 */
fun SocketReplyToDto.toDomain(currentUserId: String?): Message.ReplyTo =
    Message.ReplyTo(
        id = id,
        sender = sender,
        senderType = senderType,
        content = content,
        type = type,
        attachments = attachments,
        isDeleted = isDeleted,
        createdAt = createdAt,
        updatedAt = updatedAt,
        v = v,
        conversation = conversation,
        isSentByMe = sender != null && sender == currentUserId
    )

/**
 * When id is null the payload's _id is used instead, so a card sent with only _id "abc" still gets
 * id "abc".
 */
fun SocketCardDto.toDomain(): Message.Card =
    Message.Card(
        id = id ?: _id,
        title = title,
        accountNumber = accountNumber,
        cardNumber = cardNumber,
        sheba = sheba,
        bank = bank,
        color = color,
        user = user?.toDomain(),
        createdAt = createdAt,
        updatedAt = updatedAt
    )

/**
 * Uses the same id-or-_id fallback as the card, but user and order are copied as raw values.
 */
fun SocketInvoiceDto.toDomain(): Message.Invoice =
    Message.Invoice(
        id = id ?: _id,
        invoiceNumber = invoiceNumber,
        status = status,
        originalAmount = originalAmount,
        discountAmount = discountAmount,
        payableAmount = payableAmount,
        gateway = gateway,
        paymentMethod = paymentMethod,
        serviceTitle = serviceTitle,
        order = order,
        user = user,
        expiresAt = expiresAt,
        createdAt = createdAt,
        updatedAt = updatedAt,
        title = title,
        description = description
    )

/**
 * Uses the same id-or-_id fallback for the card owner.
 */
fun SocketCardUserDto.toDomain(): Message.User =
    Message.User(
        id = id ?: _id,
        name = name,
        lastName = lastName,
        fullName = fullName,
        gender = gender
    )

/**
 * Has no _id fallback, so only id fills the domain id.
 */
fun SocketAttachmentDto.toDomain(): Message.Attachment =
    Message.Attachment(
        id = id,
        url = url,
        size = size,
        originalName = originalName,
        createdAt = createdAt
    )
