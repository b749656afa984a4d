package com.dorvelin.dorvelin.data.feature.conversation.mapper

import com.dorvelin.dorvelin.db.Conversation
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.feature.conversation.model.Conversations
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlinx.serialization.json.Json

// ----- domain -> db -----
fun Conversations.toDb(page: Int, queryStatus: String): Conversation =
    Conversation(
        id = id.orEmpty(),
        queryStatus = queryStatus,
        page = page,
        data_ = Json.encodeToString(Conversations.serializer(), this),
        createdAt = createdAt,
        lastActivity = lastActivity,
    )

/**
 * Only data_ is read, so the id, page, queryStatus and timestamp columns never affect the result.
 * A data_ value that is not valid Conversations JSON makes decodeFromString throw.
 */
fun Conversation.toDomain(): Conversations =
    Json.decodeFromString(Conversations.serializer(), data_)

/**
 * The previous summary is consulted only for the sender. For example, with a previous sender of id
 * 7 and this.sender equal to 7, the previous Sender object is kept with all its fields. If
 * this.sender is 9, a fresh Sender(9) holding just the id is built instead. The invoice is reduced
 * to its id.
 */
fun Message.toLastMessage(
    previous: Conversations.LastMessage?,
): Conversations.LastMessage = Conversations.LastMessage(
    id = id,
    content = this.content,
    createdAt = this.createdAt,
    updatedAt = this.updatedAt,
    type = this.type,
    conversation = this.conversation,
    // sender قبلی فقط وقتی id آن با sender پیام برابر است دوباره استفاده می‌شود.
    sender = previous?.sender?.takeIf { it.id == this.sender }
        ?: this.sender?.let { s -> Conversations.LastMessage.Sender(s) },
    invoice = this.invoice?.id,
    card = this.card?.toLastMessageCard(),
)

/**
 * The card's user is flattened to its fullName, which is null when there is no user.
 */
private fun Message.Card.toLastMessageCard() = Conversations.LastMessage.Card(
    id = id,
    bank = bank,
    cardNumber = cardNumber,
    accountNumber = accountNumber,
    sheba = sheba,
    fullName = user?.fullName,
)

// ----- Conversations -> ConversationDetail -----
fun Conversations.toConversationDetail(): ConversationDetail = ConversationDetail(
    id = id,
    title = title,
    status = status,
    type = type,
    isArchived = isArchived,
    isAvailable = isAvailable,
    createdAt = createdAt,
    updatedAt = updatedAt,
    lastActivity = lastActivity,
    user = user?.toDetail(),
    operator = operator?.toDetail(),
    service = service?.toDetail(),
    order = order?.toDetail(),
)

/**
 * Only id, email, name and lastName are passed here. fullName, phone, gender and avatar are not,
 * although toConversationsUser reads them back from the detail.
 */
private fun Conversations.User.toDetail() = ConversationDetail.User(
    id = id, email = email, name = name, lastName = lastName,
)

/**
 * fullName is not passed in this direction, unlike in toConversationsOperator.
 */
private fun Conversations.Operator.toDetail() = ConversationDetail.Operator(
    id = id, email = email, name = name, lastName = lastName,
    avatar = avatar?.toDetail(),
    lastSeen = lastSeen, isAvailable = isAvailable,
)

private fun Conversations.Operator.Avatar.toDetail() = ConversationDetail.Avatar(
    id = id, url = url, size = size, originalName = originalName, createdAt = createdAt,
)

/**
 * Images shrink to their URL strings, and list positions are kept, so a null entry stays null.
 * autoInvoiceEnabled and the notice fields are not passed here, though the reverse mapping reads
 * them.
 */
private fun Conversations.Service.toDetail() = ConversationDetail.Service(
    id = id, title = title,
    availableFrom = availableFrom,
    type = type, category = category, price = price, duration = duration,
    isLocationBased = isLocationBased, isPaymentRequired = isPaymentRequired, isSpecial = isSpecial,
    benefit = benefit, cost = cost,
    images = images?.map { it?.url },
    forms = forms?.map { it?.toDetail() },
    createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * Fields are mapped element by element, with null entries kept in place.
 */
private fun Conversations.Service.Form.toDetail() = ConversationDetail.Service.Form(
    id = id, title = title, description = description,
    fields = fields?.map { it?.toDetail() },
    createdAt = createdAt, updatedAt = updatedAt,
)

private fun Conversations.Service.Form.Field.toDetail() = ConversationDetail.Service.Form.Field(
    id = id, label = label, key = key, type = type,
    placeholder = placeholder, isRequired = isRequired, value = value,
)

/**
 * The order's data is not passed here, while toConversationsOrder copies data back.
 */
private fun Conversations.Order.toDetail() = ConversationDetail.Order(
    id = id, user = user, service = service, formId = formId,
    status = status, isActive = isActive,
    createdAt = createdAt, updatedAt = updatedAt,
)

// ----- ConversationDetail -> Conversations (fallback to existing) -----
fun ConversationDetail.toConversations(existing: Conversations? = null): Conversations = Conversations(
    id = id ?: existing?.id,
    title = title ?: existing?.title,
    status = status ?: existing?.status,
    type = type ?: existing?.type,
    isArchived = isArchived ?: existing?.isArchived,
    isAvailable = isAvailable ?: existing?.isAvailable,
    createdAt = createdAt ?: existing?.createdAt,
    updatedAt = updatedAt ?: existing?.updatedAt,
    lastActivity = lastActivity ?: existing?.lastActivity,
    // ConversationDetail این فیلدها را ندارد؛ از existing گرفته می‌شوند.
    lastMessage = existing?.lastMessage,
    underscoreId = existing?.underscoreId,
    me = existing?.me,
    user = user?.toConversationsUser(),
    operator = operator?.toConversationsOperator(),
    service = service?.toConversationsService(),
    order = order?.toConversationsOrder(),
)

/**
 * toConversations uses this, so the user comes only from the detail and is never merged with an
 * existing user.
 */
private fun ConversationDetail.User.toConversationsUser() = Conversations.User(
    id = id, email = email, name = name, lastName = lastName,
    fullName = fullName, phone = phone, gender = gender,
    avatar = avatar?.toConversationsAvatar(),
)

/**
 * Produces the user-specific Avatar type.
 */
private fun ConversationDetail.Avatar.toConversationsAvatar() = Conversations.User.Avatar(
    id = id, url = url, size = size, originalName = originalName, createdAt = createdAt,
)

private fun ConversationDetail.Operator.toConversationsOperator() = Conversations.Operator(
    id = id, email = email, name = name, lastName = lastName, fullName = fullName,
    avatar = avatar?.toConversationsOperatorAvatar(),
    lastSeen = lastSeen, isAvailable = isAvailable,
)

/**
 * A separate function is needed because Operator.Avatar and User.Avatar are distinct types, even
 * though they share these fields.
 */
private fun ConversationDetail.Avatar.toConversationsOperatorAvatar() =
    Conversations.Operator.Avatar(
        id = id, url = url, size = size, originalName = originalName, createdAt = createdAt,
    )

/**
 * Unlike the forward mapping, data is copied here.
 */
private fun ConversationDetail.Order.toConversationsOrder() = Conversations.Order(
    id = id, user = user, service = service, formId = formId, data = data,
    status = status, isActive = isActive, createdAt = createdAt, updatedAt = updatedAt,
)

/**
 * Each URL is wrapped in an Image holding only url. For example, ["a", null] becomes [Image(url =
 * "a"), null].
 */
private fun ConversationDetail.Service.toConversationsService() = Conversations.Service(
    id = id, title = title,
    availableFrom = availableFrom,
    type = type, category = category, price = price, duration = duration,
    isLocationBased = isLocationBased, autoInvoiceEnabled = autoInvoiceEnabled,
    isPaymentRequired = isPaymentRequired, isSpecial = isSpecial,
    benefit = benefit, cost = cost,
    images = images?.map { url -> url?.let { Conversations.Service.Image(url = it) } },
    forms = forms?.map { it?.toConversationsForm() },
    createdAt = createdAt, updatedAt = updatedAt,
    isNoticeEnabled = isNoticeEnabled, noticeText = noticeText, noticeImage = noticeImage,
)

/**
 * Null field entries stay null, which keeps the list length and order.
 */
private fun ConversationDetail.Service.Form.toConversationsForm() = Conversations.Service.Form(
    id = id, title = title, description = description,
    fields = fields?.map { it?.toConversationsField() },
    createdAt = createdAt, updatedAt = updatedAt,
)

private fun ConversationDetail.Service.Form.Field.toConversationsField() =
    Conversations.Service.Form.Field(
        id = id, label = label, key = key, type = type,
        placeholder = placeholder, isRequired = isRequired, value = value,
    )
