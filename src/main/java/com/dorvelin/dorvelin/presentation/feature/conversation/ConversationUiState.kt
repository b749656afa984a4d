/*
 * Holds the conversation screen's whole state as one immutable value. Every field has a default,
 * so a no-argument instance is the starting state. A change is made by building a new instance
 * with copy rather than by mutating this one. The two announcement fields come from
 * AnnouncementUiState, so code that only knows that interface can update them through its two
 * methods without touching the rest.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.feature.announcements.entity.Announcement
import com.dorvelin.dorvelin.domain.feature.conversation.model.ConversationDetail
import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.emoji.model.EmojiGroup
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.presentation.component.AnnouncementUiState
import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Being a data class, two states are equal only when every field matches, so changing any field
 * gives an unequal value. Paging starts at page 1 with endReached false and an empty message list.
 * messages, selectedImages and pendingAttachments use ImmutableList, while emojiGroups is a plain
 * List.
 */
data class ConversationUiState(
    val conversationId: String? = null,

    val type: ConversationsType = ConversationsType.Order,
    val conversation: ConversationDetail? = null,
    val conversationInLoading: Boolean = false,
    val isLoading: Boolean = false,
    val uploadProgress: Float? = null,
    val errorMessage: String? = null,

    val messages: ImmutableList<MessageUiModel> = persistentListOf(),
    val currentPage: Int = 1,
    val isLoadingMore: Boolean = false,
    val endReached: Boolean = false,
    val isJumpingToMessage: Boolean = false,

    val isRecording: Boolean = false,
    val recordingDuration: Long = 0L,
    val recordedVoicePath: String? = null,
    val recordedVoiceDuration: Long? = null,
    val recordedVoiceFileId: String? = null,
    val isUploadingFile: Boolean = false,

    val showCancelOrderDialog: Boolean = false,
    val isCancelOrderLoading: Boolean = false,
    val closeError: String? = null,

    val selectedMessage: Message? = null,
    val selectedVideoUrl: String? = null,
    val selectedImages: ImmutableList<SelectedImage> = persistentListOf(),
    val selectedImageIndex: Int = 0,

    val isEmojiPickerVisible: Boolean = false,
    val emojiGroups: List<EmojiGroup> = emptyList(),
    val pendingAttachments: ImmutableList<PendingAttachment> = persistentListOf(),
    val isAttachmentDialogVisible: Boolean = false,
    val isPaymentLoading: Boolean = false,
    val requestPaymentError: String? = null,
    val showDeleteConfirmationDialog: Boolean = false,
    val messageToDelete: Message? = null,
    val isDeletingMessage: Boolean = false,
    val showPayFromWalletDialog: Boolean = false,
    val invoiceIdToPay: String? = null,
    val isWalletPaymentLoading: Boolean = false,
    val balance: Double? = null,
    val isBalanceLoading: Boolean = false,
    val showWalletChargeDialog: Boolean = false,
    val isWalletChargeLoading: Boolean = false,
    val walletChargeError: String? = null,
    val isCouponLoading: Boolean = false,
    val replyingMessage: Message? = null,
    val editingMessage: Message? = null,
    val showOrderRatingCard: Boolean = false,
    val selectedOrderRating: Int = 0,
    val isOrderRatingCommentVisible: Boolean = false,
    val isOrderRatingSubmitting: Boolean = false,
    val showMarketSelectionSheet: Boolean = false,
    val showOperatorGuideDialog: Boolean = false,
    val showCardRequestReceiptDialog: Boolean = false,
    val isVpnActive: Boolean = false,

    override val announcements: List<Announcement> = emptyList(),
    override val activeDialogAnnouncement: Announcement? = null,
) : AnnouncementUiState {
    // Replaces both announcement fields in one copy and keeps every other field unchanged. Passing
    // null for activeDialogAnnouncement clears the dialog. The declared return type is the
    // interface, so a caller holding ConversationUiState must cast the result back to reach the
    // conversation fields.
    override fun updateWithAnnouncements(
        announcements: List<Announcement>,
        activeDialogAnnouncement: Announcement?,
    ): AnnouncementUiState = copy(
        announcements = announcements,
        activeDialogAnnouncement = activeDialogAnnouncement,
    )

    // Changes only the active dialog and leaves the announcements list as it is. For example,
    // passing null clears the dialog while the list stays the same.
    override fun updateWithActiveDialog(activeDialogAnnouncement: Announcement?): AnnouncementUiState =
        copy(activeDialogAnnouncement = activeDialogAnnouncement)
}
