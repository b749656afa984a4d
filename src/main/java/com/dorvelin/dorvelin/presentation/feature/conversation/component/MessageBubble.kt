/*
 * Renders one chat message. System messages go straight to SystemMessageItem. Every other message
 * is wrapped in MessageBubbleContainer, which handles the menu, highlight, reply and avatar, and
 * passes its chosen colors to a content lambda. Inside that lambda the pieces stack in a fixed
 * order: invoice, payment, card, attachments grouped by type, the VPN note, then text. Download
 * state sits on the MessageUiModel rather than on each attachment, so every attachment bubble of
 * one message shows the same progress. All behavior comes in as callbacks that default to no-ops,
 * so callers can leave out the ones they don't need.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorvelin.dorvelin.domain.feature.message.model.AttachmentType
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.CardMessageBubble
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.FileMessageBubble
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.ImageGallery
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.PaymentMessageBubble
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.TextMessageBubble
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.VideoMessageBubble
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.VoiceMessageBubble
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.VpnFileWarningNote
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.invoice.InvoiceMessageBubble
import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel

/**
 * Builds a message row from a MessageUiModel, which wraps the domain Message plus UI-only state
 * such as local file paths and download progress. One message can produce several child bubbles at
 * once. For example, a CARD message with a file attachment and non-blank content shows a card and
 * a file bubble but no text bubble, because CARD is excluded from the text check at the end.
 */
@Suppress("CyclomaticComplexMethod", "CognitiveComplexMethod", "LongParameterList", "LongMethod")
@Composable
fun MessageBubble(
    modifier: Modifier = Modifier,
    message: MessageUiModel,
    isMenuVisible: Boolean = false,
    isHighlighted: Boolean = false,
    showVpnFileWarning: Boolean = false,
    isPaymentLoading: Boolean = false,
    isCouponLoading: Boolean = false,
    isOrderClosed: Boolean = false,
    onMessageClick: (String?, String?, AttachmentType) -> Unit = { _, _, _ -> },
    onImagesClick: (List<Message.Attachment>, Int) -> Unit = { _, _ -> },
    onRetryDownload: (Message.Attachment) -> Unit = {},
    onCloseConversationClick: () -> Unit = {},
    onRequestPaymentUrl: (String?) -> Unit = {},
    onPayFromWallet: (String) -> Unit = {},
    onApplyCoupon: (couponOrderId: String, code: String) -> Unit = { _, _ -> },
    onRequestCardNumber: () -> Unit = {},
    onMessageSelected: (Message) -> Unit = {},
    onDismissMenu: () -> Unit = {},
    onReply: (Message) -> Unit = {},
    onCopy: (Message) -> Unit = {},
    onSave: (Message) -> Unit = {},
    onDelete: (Message) -> Unit = {},
    onRetry: (Message) -> Unit = {},
    onEdit: (Message) -> Unit = {},
    onReplyBubbleClick: ((String) -> Unit)? = null,
    senderAvatar: SenderAvatar? = null,
) {
    // System messages render without any bubble
    if (message.message.isSystemMessage()) {
        // Returning here skips the container entirely, so the menu, highlight, reply and avatar
        // parameters have no effect for system messages.
        SystemMessageItem(message = message.message, modifier = modifier)
        return
    }

    // The trailing lambda receives contentColor and iconColor from the container, and every child
    // below is themed with them. Menu actions go to the container, while content actions such as
    // payment, coupon and download go to the inner bubbles.
    MessageBubbleContainer(
        modifier = modifier,
        message = message,
        isMenuVisible = isMenuVisible,
        isHighlighted = isHighlighted,
        isOrderClosed = isOrderClosed,
        onDismissMenu = onDismissMenu,
        onReply = onReply,
        onCopy = onCopy,
        onSave = onSave,
        onDelete = onDelete,
        onRetry = onRetry,
        onEdit = onEdit,
        onMessageSelected = onMessageSelected,
        onReplyBubbleClick = onReplyBubbleClick,
        senderAvatar = senderAvatar,
    ) { contentColor, iconColor ->
        val msg = message.message
        // INVOICE message
        InvoiceMessageBubble(
            message = msg,
            contentColor = contentColor,
            isPaymentLoading = isPaymentLoading,
            isCouponLoading = isCouponLoading,
            isOrderClosed = isOrderClosed,
            onCloseConversationClick = onCloseConversationClick,
            onRequestPaymentUrl = onRequestPaymentUrl,
            onPayFromWallet = onPayFromWallet,
            onRequestCardNumber = onRequestCardNumber,
            onApplyCoupon = onApplyCoupon,
        )

        // PAYMENT message
        if (msg.type == MessageType.PAYMENT) {
            // Payment and card content is gated by message type here, while the invoice bubble
            // above is called with no type check at this level.
            PaymentMessageBubble(message = msg, contentColor = contentColor)
        }

        // CARD message
        if (msg.type == MessageType.CARD && msg.card != null) {
            // The null check also lets msg.card be passed as non-null. A CARD message without card
            // data renders no card, and its content is still kept out of the text bubble below.
            CardMessageBubble(
                card = msg.card,
                contentColor = contentColor,
                isOrderClosed = isOrderClosed,
            )
        }

        // Attachments, grouped by type; local paths come from the UI model
        val safeAttachments = message.message.attachments?.filterNotNull().orEmpty()
        // Attachments may be null or contain null entries; filterNotNull plus orEmpty turn both
        // cases into an empty list, so this whole block is skipped.
        if (safeAttachments.isNotEmpty()) {
            // groupBy keeps arrival order within each type, but output order is fixed by type:
            // images, then videos, voice and files, however the attachments were mixed. Only these
            // four keys are read. Voice and file bubbles look up a local copy in
            // message.localPaths by attachment id, so an attachment with a null id never gets a
            // local path.
            val grouped = safeAttachments.groupBy { it.type }

            // Image gallery
            grouped[AttachmentType.IMAGE]?.let { imageAttachments ->
                if (imageAttachments.isNotEmpty()) {
                    // Images are not drawn one bubble each; the whole image list goes to a single
                    // gallery, which reports taps through onImagesClick.
                    ImageGallery(
                        images = imageAttachments,
                        onClick = onImagesClick,
                    )
                }
            }

            // Video attachments
            grouped[AttachmentType.VIDEO]?.forEach { attachment ->
                VideoMessageBubble(
                    url = attachment.url,
                    isDownloading = message.isDownloading,
                    progress = message.downloadProgress,
                    isError = msg.isError,
                    contentColor = contentColor,
                    onClick = {
                        onMessageClick(
                            attachment.url,
                            attachment.id,
                            AttachmentType.VIDEO,
                        )
                    },
                    iconColor = iconColor,
                )
            }

            // Voice attachments
            grouped[AttachmentType.VOICE]?.forEach { attachment ->
                VoiceMessageBubble(
                    audioUrl = attachment.url ?: "",
                    localFilePath = attachment.id?.let { message.localPaths[it] },
                    isDownloading = message.isDownloading,
                    downloadProgress = message.downloadProgress,
                    metaColor = contentColor,
                    iconBackgroundColor = iconColor,
                    onVoiceClick = { onRetryDownload(attachment) },
                )
            }

            // File attachments
            grouped[AttachmentType.FILE]?.forEach { attachment ->
                FileMessageBubble(
                    fileName = attachment.originalName,
                    fileSizeBytes = attachment.size,
                    isPdf = attachment.isPdf,
                    localPath = attachment.id?.let { message.localPaths[it] },
                    isDownloading = message.isDownloading,
                    progress = message.downloadProgress,
                    downloadedBytes = message.downloadedBytes,
                    totalBytes = message.downloadTotalBytes,
                    isError = message.isDownloadError,
                    contentColor = contentColor,
                    iconColor = iconColor,
                    onClick = {
                        onMessageClick(
                            attachment.url,
                            attachment.id,
                            AttachmentType.FILE,
                        )
                    },
                    onRetry = { onRetryDownload(attachment) },
                )
            }
        }

        // VPN file warning note
        if (showVpnFileWarning) {
            // The note depends only on the caller's flag, not on whether the message has file
            // attachments. It is drawn after all attachments and before the text.
            VpnFileWarningNote(
                contentColor = contentColor,
            )
        }

        // Text bubble (or normal text)
        val content = msg.content
        // TEXT messages always get a bubble, even when content is null. A PAYMENT message with
        // content "Paid" gets none. Any other type shows text only if its content has a
        // non-whitespace character, so "  " is dropped.
        if ((content != null && content.isNotBlank() && msg.type != MessageType.PAYMENT && msg.type != MessageType.CARD) || msg.type == MessageType.TEXT) {
            // The empty-string fallback matters only for TEXT messages, since other types reach
            // this point only with non-null content.
            TextMessageBubble(
                text = msg.content ?: "",
                metaColor = contentColor,
                onLinkLongPress = { onMessageSelected(msg) },
            )
        }
    }
}
