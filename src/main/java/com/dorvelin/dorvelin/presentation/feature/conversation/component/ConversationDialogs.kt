/*
 * Renders every dialog and sheet of the conversation screen from a single ConversationUiState, and
 * turns each user action inside them into a ConversationIntent passed to onIntent. No state is
 * held here: visibility, loading flags and content all come down from uiState, and every dismiss,
 * confirm or edit goes back up as an intent, so a dialog only closes once the intent handler
 * changes the matching state. Some dialogs receive an isVisible flag and decide for themselves
 * whether to show, while the rest are composed only while a condition on uiState holds.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.presentation.component.CancelOrderDialog
import com.dorvelin.dorvelin.presentation.component.CancelOrderLoadingDialog
import com.dorvelin.dorvelin.presentation.component.ImageViewerDialog
import com.dorvelin.dorvelin.presentation.component.VideoPlayerDialog
import com.dorvelin.dorvelin.presentation.component.WalletChargeDialog
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationIntent
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationUiState
import com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar.ChatFilePreviewDialog
import com.dorvelin.dorvelin.presentation.feature.main.component.MarketSelectionSheet

/**
 * Dialogs for the conversation screen.
 */
@Composable
internal fun ConversationDialogs(
    uiState: ConversationUiState,
    onIntent: (ConversationIntent) -> Unit,
) {
    // Cancel order dialog
    CancelOrderDialog(
        isVisible = uiState.showCancelOrderDialog,
        onDismiss = { onIntent(ConversationIntent.HideCancelOrderDialog) },
        onConfirm = { reason -> onIntent(ConversationIntent.CancelOrder(reason)) }
    )

    // Cancel order loading dialog
    CancelOrderLoadingDialog(isVisible = uiState.isCancelOrderLoading)

    // Operator guide dialog
    OperatorGuideDialog(
        isVisible = uiState.showOperatorGuideDialog,
        operatorName = uiState.conversation?.operator?.name,
        operatorLastName = uiState.conversation?.operator?.lastName,
        operatorAvatarUrl = uiState.conversation?.operator?.avatar?.url,
        operatorAvatarId = uiState.conversation?.operator?.avatar?.id,
        onDismiss = { onIntent(ConversationIntent.DismissOperatorGuideDialog) }
    )

    // Card request receipt dialog
    CardRequestReceiptDialog(
        isVisible = uiState.showCardRequestReceiptDialog,
        onDismiss = { onIntent(ConversationIntent.DismissCardRequestReceiptDialog) }
    )

    // Pay from wallet dialog
    PayFromWalletDialog(
        isVisible = uiState.showPayFromWalletDialog,
        isLoading = uiState.isWalletPaymentLoading,
        balance = uiState.balance,
        isBalanceLoading = uiState.isBalanceLoading,
        onDismiss = { onIntent(ConversationIntent.HidePayFromWalletDialog) },
        onConfirm = { onIntent(ConversationIntent.ConfirmPayFromWallet) },
        onChargeWallet = { onIntent(ConversationIntent.ShowWalletChargeDialog) },
        onRefreshBalance = { onIntent(ConversationIntent.RefreshWalletBalance) }
    )

    // Wallet charge dialog
    if (uiState.showWalletChargeDialog) {
        // WalletChargeDialog takes no visibility flag, so it exists only while
        // showWalletChargeDialog is true. It is reached through PayFromWalletDialog's
        // onChargeWallet, and nothing here hides that dialog, so both can be composed together
        // when both flags are set. Each submitted amount is wrapped in ChargeWallet, and
        // walletChargeError is shown inside this dialog.
        WalletChargeDialog(
            isLoading = uiState.isWalletChargeLoading,
            errorMessage = uiState.walletChargeError,
            onDismiss = { onIntent(ConversationIntent.HideWalletChargeDialog) },
            onSubmit = { amount -> onIntent(ConversationIntent.ChargeWallet(amount)) }
        )
    }

    // Delete confirmation dialog
    DeleteConfirmationDialog(
        isVisible = uiState.showDeleteConfirmationDialog,
        onDismiss = { onIntent(ConversationIntent.CancelDeleteMessage) },
        onConfirm = { onIntent(ConversationIntent.ConfirmDeleteMessage) }
    )

    // Video player
    uiState.selectedVideoUrl?.let { videoUrl ->
        VideoPlayerDialog(
            url = videoUrl,
            onDismiss = { onIntent(ConversationIntent.HideVideoPlayer) }
        )
    }

    // Image viewer
    if (uiState.selectedImages.isNotEmpty()) {
        // The viewer stays composed for as long as selectedImages has any element, so closing it
        // depends on the handling of HideImagePlayer leaving that list empty. selectedImageIndex
        // is passed as it is, so it must point into the list; with three images that means 0 to 2.
        ImageViewerDialog(
            images = uiState.selectedImages,
            initialIndex = uiState.selectedImageIndex,
            onDismiss = { onIntent(ConversationIntent.HideImagePlayer) }
        )
    }

    // Pending attachment preview dialog
    if (uiState.isAttachmentDialogVisible) {
        // Visibility comes from isAttachmentDialogVisible, not from pendingAttachments, so the
        // dialog can be open with an empty list. Removing, retrying and adding attachments only
        // send intents, and the list shown here changes only after the state updates. Remove and
        // retry identify an attachment by its id, and the message typed in the dialog travels with
        // SendPendingAttachments.
        ChatFilePreviewDialog(
            attachments = uiState.pendingAttachments,
            onConfirm = { message ->
                onIntent(ConversationIntent.SendPendingAttachments(message))
            },
            onDismiss = {
                onIntent(ConversationIntent.DismissAttachmentDialog)
            },
            onRemoveAttachment = { attachmentId ->
                onIntent(ConversationIntent.RemovePendingAttachment(attachmentId))
            },
            onRetryAttachment = { attachmentId ->
                onIntent(ConversationIntent.RetryUploadAttachment(attachmentId))
            },
            onAddAttachments = { newAttachments ->
                onIntent(ConversationIntent.AddPendingAttachments(newAttachments))
            }
        )
    }

    // Market selection sheet
    if (uiState.showMarketSelectionSheet) {
        // The sheet is composed only while showMarketSelectionSheet is true, and the picked market
        // is forwarded unchanged in OpenMarketForRating.
        MarketSelectionSheet(
            onDismiss = {
                onIntent(ConversationIntent.DismissMarketSelection)
            },
            onMarketSelected = { market ->
                onIntent(ConversationIntent.OpenMarketForRating(market))
            }
        )
    }
}
