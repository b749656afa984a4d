/*
 * Defines the closed set of actions a conversation screen can send, each one a member of one
 * sealed interface under UiIntent. Objects are signals with no data. Data classes carry the values
 * an action needs, and some fields have defaults. Because the hierarchy is sealed, a `when` over
 * ConversationIntent can be checked for exhaustiveness, so adding a member forces every such
 * `when` to handle it.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.core.architecture.UiIntent
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiIntent
import com.dorvelin.dorvelin.presentation.feature.main.component.MarketType

sealed interface ConversationIntent : UiIntent {
    /**
     * Every field can be left out except conversationId, and conversationId itself may be null.
     * For example, `Load(null)` is a valid intent with type null and fromForm false.
     */
    data class Load(
        val conversationId: String?,
        val type: ConversationsType? = null,
        val fromForm: Boolean = false
    ) : ConversationIntent

    data class JumpToMessage(val messageId: String) : ConversationIntent
    object LoadMoreMessages : ConversationIntent

    /**
     * With the defaults, `SendMessage("hi")` means a TEXT message with no attachments.
     */
    data class SendMessage(
        val content: String,
        val type: MessageType = MessageType.TEXT,
        val attachments: List<String> = emptyList()
    ) : ConversationIntent
    data class SendPendingAttachments(val message: String) : ConversationIntent
    data class RetrySendMessage(val message: Message) : ConversationIntent
    data class ToggleEmojiPicker(val isVisible: Boolean) : ConversationIntent
    data class StartReply(val message: Message) : ConversationIntent
    object CancelReply : ConversationIntent
    data class RetryUploadAttachment(val id: String) : ConversationIntent
    data class RemovePendingAttachment(val id: String) : ConversationIntent

    /**
     * A null message is allowed here, so this intent can clear a selection as well as set one.
     */
    data class SelectMessage(val message: Message?) : ConversationIntent
    data class StartEditMessage(val message: Message) : ConversationIntent
    object CancelEditMessage : ConversationIntent
    /**
     * Only the new text is carried, not the message being edited.
     */
    data class SubmitEditMessage(val content: String) : ConversationIntent
    data class DeleteMessage(val message: Message) : ConversationIntent
    /**
     * Carries no message, so this confirmation cannot name the message to delete by itself.
     */
    object ConfirmDeleteMessage : ConversationIntent
    object CancelDeleteMessage : ConversationIntent

    object HideVideoPlayer : ConversationIntent
    object HideImagePlayer : ConversationIntent

    object StartRecording : ConversationIntent
    object StopRecording : ConversationIntent
    object CancelRecording : ConversationIntent
    object DiscardRecording : ConversationIntent
    object ConfirmRecording : ConversationIntent

    data class AddPendingAttachments(val attachments: List<PendingAttachmentInput>) : ConversationIntent
    data class SaveMessageFile(val message: Message) : ConversationIntent
    data class RetryDownloadFile(val attachment: Message.Attachment) : ConversationIntent

    object HideWalletChargeDialog : ConversationIntent
    object RefreshWalletBalance : ConversationIntent
    /**
     * The amount stays raw text, and this type does no parsing or range check on it.
     */
    data class ChargeWallet(val amount: String) : ConversationIntent
    object ShowWalletChargeDialog : ConversationIntent
    data class CancelOrder(val reason: String) : ConversationIntent
    /**
     * attachmentId is optional and defaults to null, so only the url is needed.
     */
    data class ShowPdfViewer(val url: String, val attachmentId: String? = null) : ConversationIntent
    data class ShowVideoPlayer(val url: String) : ConversationIntent
    /**
     * initialIndex defaults to 0, the first image. Nothing here checks that it is inside the
     * bounds of images.
     */
    data class ShowImagePlayer(val images: List<SelectedImage>, val initialIndex: Int = 0) : ConversationIntent
    data class RequestCardNumber(val conversationId: String) : ConversationIntent
    data class OpenMarketForRating(val marketType: MarketType) : ConversationIntent
    /**
     * score is a plain Int with no range enforced at this type.
     */
    data class SelectOrderRating(val score: Int) : ConversationIntent
    data class SubmitOrderRating(val comment: String) : ConversationIntent
    object CancelOrderRatingComment : ConversationIntent
    object OpenOperatorProfile : ConversationIntent
    data class CloseConversation(val conversationId: String?) : ConversationIntent
    /**
     * Wraps an AnnouncementUiIntent so that announcement actions travel through this same intent
     * stream.
     */
    data class Announcement(val intent: AnnouncementUiIntent) : ConversationIntent
    /**
     * invoiceId may be null here, while ApplyCoupon and ShowPayFromWalletDialog require one.
     */
    data class RequestPaymentUrl(val invoiceId: String?) : ConversationIntent
    data class MarkAsRead(val conversationId: String) : ConversationIntent
    object DismissMarketSelection : ConversationIntent
    object DismissCardRequestReceiptDialog : ConversationIntent
    object DismissAttachmentDialog : ConversationIntent
    object DismissOperatorGuideDialog : ConversationIntent

    object ShowCancelOrderDialog : ConversationIntent
    object HideCancelOrderDialog : ConversationIntent
    data class ApplyCoupon(val invoiceId: String, val code: String) : ConversationIntent
    data class ShowPayFromWalletDialog(val invoiceId: String) : ConversationIntent
    object HidePayFromWalletDialog : ConversationIntent
    /**
     * Carries no invoice, unlike ShowPayFromWalletDialog, which takes an invoiceId.
     */
    object ConfirmPayFromWallet : ConversationIntent
}
