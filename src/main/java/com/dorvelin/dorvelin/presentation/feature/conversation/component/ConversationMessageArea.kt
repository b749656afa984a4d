/*
 * Renders the message area of a conversation screen: an optional info section of form fields and
 * details on top, and below it the message list with a loading indicator and a scroll-to-latest
 * button overlaid. Every user action from the list, menus, attachments and rating card is turned
 * into a ConversationIntent and passed to onIntent. The handlers are built with remember so their
 * references survive recompositions; most are keyed only on onIntent. The attachment handler reads
 * messages through rememberUpdatedState, so it sees the current list without being rebuilt.
 * Scrolling is driven by the caller-owned LazyListState, which also decides when the scroll button
 * appears.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.conversation.useCase.ConversationsType
import com.dorvelin.dorvelin.domain.feature.message.model.AttachmentType
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.presentation.component.PageLoading
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationIntent
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationUiState
import com.dorvelin.dorvelin.presentation.feature.conversation.SelectedImage
import com.dorvelin.dorvelin.util.PlatformType
import com.dorvelin.dorvelin.util.openUrlInNewTab
import com.dorvelin.dorvelin.util.platformType
import com.dorvelin.dorvelin.util.expect.MyClipboard
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser
import com.dorvelin.dorvelin.util.expect.showToast

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.text_copied

import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * The scroll-to-latest button appears once the first visible item index is greater than this: at
 * index 5 it stays hidden, and at index 6 it shows.
 */
private const val SCROLL_TO_LATEST_THRESHOLD = 5

/**
 * highlightedMessageId is passed straight to the list. A newMessageCount above zero forces the
 * scroll button visible even when the user is near the latest message.
 */
@Composable
fun ConversationMessageArea(
    uiState: ConversationUiState,
    listState: LazyListState,
    conversationId: String,
    onIntent: (ConversationIntent) -> Unit,
    modifier: Modifier = Modifier,
    highlightedMessageId: String? = null,
    newMessageCount: Int = 0
) {
    Box(modifier = modifier.fillMaxSize()) {
        // The attachment handler below is remembered with only onIntent as key. Reading messages
        // through this holder lets its PDF lookup see the current list rather than the list from
        // when the lambda was first built.
        val messagesState = rememberUpdatedState(uiState.messages)
        // Coroutines launched from this scope are tied to this composable and are cancelled when
        // it leaves the composition.
        val scope = rememberCoroutineScope()
        // Lambdas are remembered per onIntent so their references stay stable across
        // recompositions driven by other state (e.g. uiState), letting list items that
        // receive them be skipped during recomposition.
        val stableJumpToMessage: (String) -> Unit = remember(onIntent) {
            { id -> onIntent(ConversationIntent.JumpToMessage(id)) }
        }
        val stableLoadMoreMessages: () -> Unit = remember(onIntent) {
            { onIntent(ConversationIntent.LoadMoreMessages) }
        }
        // Each attachment is reduced to its url and id. The index is passed on unchanged as the
        // image the player starts on.
        val stableShowImagePlayer: (List<Message.Attachment>, Int) -> Unit = remember(onIntent) {
            { attachments, index ->
                val selectedImages = attachments.map { SelectedImage(it.url, it.id) }
                onIntent(ConversationIntent.ShowImagePlayer(selectedImages, index))
            }
        }
        // Branches are checked in order. On a web platform, any attachment with a url opens in a
        // new tab whatever its type. A null url only dismisses the message selection. Otherwise
        // the attachment type picks the viewer.
        val stableOnAttachmentClick:
                (
                String?,
                String?,
                AttachmentType
        ) -> Unit =
            remember(
                onIntent
            ) {
                { attachmentUrl, attachmentId, attachmentType ->
                    val isWeb =
                        platformType == PlatformType.WEB_WASM
                                || platformType == PlatformType.WEB_JS
                    // On the web path the selection is not cleared, unlike the FILE and fallback
                    // branches.
                    if (isWeb && attachmentUrl != null) {
                        openUrlInNewTab(attachmentUrl)
                    } else if (attachmentUrl == null) {
                        // With no url there is nothing to open, so the only effect is closing any
                        // open message menu.
                        onIntent(ConversationIntent.SelectMessage(null))
                    } else {
                        when (attachmentType) {
                            // A single image opens the player with a one-item list positioned at
                            // index 0.
                            AttachmentType.IMAGE ->
                                onIntent(
                                    ConversationIntent.ShowImagePlayer(
                                        listOf(
                                            SelectedImage(
                                                attachmentUrl,
                                                attachmentId
                                            )
                                        ), 0
                                    )
                                )

                            AttachmentType.VIDEO ->
                                onIntent(ConversationIntent.ShowVideoPlayer(attachmentUrl))

                            AttachmentType.FILE -> {
                                onIntent(ConversationIntent.SelectMessage(null))
                                val isPdf =
                                    attachmentUrl.substringBefore("?")
                                        .endsWith(".pdf", ignoreCase = true) ||
                                            messagesState.value.any { msgItem ->
                                                msgItem.message.attachments?.filterNotNull()
                                                    ?.any {
                                                        it.id != null && it.id == attachmentId && it.isPdf
                                                    } == true
                                            }
                                // The in-app PDF viewer is used only on Android and iOS. PDFs on
                                // other platforms, and non-PDF files everywhere, go to the
                                // external browser.
                                if (isPdf && (platformType == PlatformType.ANDROID || platformType == PlatformType.IOS)) {
                                    onIntent(
                                        ConversationIntent.ShowPdfViewer(
                                            attachmentUrl,
                                            attachmentId
                                        )
                                    )
                                } else {
                                    openUrlInBrowser(attachmentUrl)
                                }
                            }

                            else -> {
                                // Types without a dedicated viewer close the menu first and then
                                // open the url in the browser.
                                onIntent(ConversationIntent.SelectMessage(null))
                                openUrlInBrowser(attachmentUrl)
                            }
                        }
                    }
                }
            }
        val stableOnRetryDownloadFile: (Message.Attachment) -> Unit = remember(onIntent) {
            { attachment -> onIntent(ConversationIntent.RetryDownloadFile(attachment)) }
        }
        val stableOnShowCancelOrderDialog: () -> Unit = remember(onIntent) {
            { onIntent(ConversationIntent.ShowCancelOrderDialog) }
        }
        val stableOnRequestPaymentUrl: (String?) -> Unit = remember(onIntent) {
            { invoiceId -> onIntent(ConversationIntent.RequestPaymentUrl(invoiceId)) }
        }
        val stableOnShowPayFromWalletDialog: (String) -> Unit = remember(onIntent) {
            { invoiceId -> onIntent(ConversationIntent.ShowPayFromWalletDialog(invoiceId)) }
        }
        val stableOnSelectMessage: (Message) -> Unit = remember(onIntent) {
            { message -> onIntent(ConversationIntent.SelectMessage(message)) }
        }
        val stableOnRequestCardNumber: () -> Unit = remember(onIntent) {
            { onIntent(ConversationIntent.RequestCardNumber(conversationId)) }
        }
        // Keyed on listState and scope rather than onIntent, since it acts on the list directly.
        // Item 0 is the position the scroll button treats as the latest message.
        val stableOnScrollToLatest: () -> Unit = remember(listState, scope) {
            { scope.launch { listState.animateScrollToItem(0) } }
        }
        val stableOnApplyCoupon: (String, String) -> Unit = remember(onIntent) {
            { invoiceId, couponCode ->
                onIntent(
                    ConversationIntent.ApplyCoupon(
                        invoiceId,
                        couponCode
                    )
                )
            }
        }

        // MessageItemActions stable lambdas
        val textCopied = stringResource(Res.string.text_copied)
        // Closing the message menu is expressed as selecting no message.
        val stableOnDismissMessageSelection: () -> Unit = remember(onIntent) {
            { onIntent(ConversationIntent.SelectMessage(null)) }
        }
        // The reply intent is sent before the selection is cleared. The edit, save and retry
        // handlers below use the same order.
        val stableOnStartReplyFromSelection: (Message) -> Unit = remember(onIntent) {
            { message ->
                onIntent(ConversationIntent.StartReply(message))
                onIntent(ConversationIntent.SelectMessage(null))
            }
        }

        // textCopied is part of the key so the toast uses the current string resource. When the
        // message has no content, nothing is copied and no toast is shown, but the menu is still
        // closed.
        val stableOnCopyAction: (Message) -> Unit =
            remember(
                onIntent,
                textCopied
            ) {
                { message ->
                    val textToCopy =
                        message.content
                    if (textToCopy != null) {
                        MyClipboard.copy(text = textToCopy)
                        showToast(
                            textCopied
                        )
                    }
                    onIntent(ConversationIntent.SelectMessage(null))
                }
            }
        val stableOnSaveMessageFileAction: (Message) -> Unit = remember(onIntent) {
            { message ->
                onIntent(ConversationIntent.SaveMessageFile(message))
                onIntent(ConversationIntent.SelectMessage(null))
            }
        }
        // Here the selection is cleared before the delete intent is sent, the reverse of the order
        // in the other menu actions.
        val stableOnDeleteAction: (Message) -> Unit = remember(onIntent) {
            { message ->
                onIntent(ConversationIntent.SelectMessage(null))
                onIntent(ConversationIntent.DeleteMessage(message))
            }
        }
        val stableOnRetrySend: (Message) -> Unit = remember(onIntent) {
            { message ->
                onIntent(ConversationIntent.RetrySendMessage(message))
                onIntent(ConversationIntent.SelectMessage(null))
            }
        }
        val stableOnEditMessageAction: (Message) -> Unit = remember(onIntent) {
            { message ->
                onIntent(ConversationIntent.StartEditMessage(message))
                onIntent(ConversationIntent.SelectMessage(null))
            }
        }

        // Order rating card stable lambdas
        val stableOnSelectOrderRating: (Int) -> Unit = remember(onIntent) {
            { rating -> onIntent(ConversationIntent.SelectOrderRating(rating)) }
        }
        val stableOnSubmitOrderRating: (String) -> Unit = remember(onIntent) {
            { comment -> onIntent(ConversationIntent.SubmitOrderRating(comment)) }
        }
        val stableOnCancelOrderRatingComment: () -> Unit = remember(onIntent) {
            { onIntent(ConversationIntent.CancelOrderRatingComment) }
        }

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Info Display (Description, Created At, Order ID, Invoice Title)
            val formDescriptionUI = remember(uiState.conversation) {
                // Null form entries are dropped and the result is made immutable. The work is
                // redone only when the conversation object changes. A conversation without a
                // service or forms gives null.
                uiState.conversation?.service?.forms?.filterNotNull()?.toImmutableList()
            }
            val createdAt = uiState.conversation?.createdAt
            val orderId = uiState.conversation?.order?.id
            val isSupport = uiState.type == ConversationsType.Support
            // The conversation title is shown only for Support conversations; for other types it
            // is never passed.
            val invoiceTitle = if (isSupport) uiState.conversation?.title else null
            val hasDescription = !formDescriptionUI.isNullOrEmpty()
            // Details exist if any one of createdAt, orderId or the title is non-blank. With no
            // forms and all three blank, the whole info section is skipped.
            val hasDetails = !createdAt.isNullOrBlank() || !orderId.isNullOrBlank() || !invoiceTitle.isNullOrBlank()
            if (hasDescription || hasDetails) {
                // A null form list is replaced by an empty persistent list, so the section always
                // receives a non-null collection.
                ConversationFormInfoSection(
                    forms = formDescriptionUI ?: persistentListOf(),
                    createdAt = createdAt,
                    orderId = orderId,
                    isSupport = isSupport,
                    ticketTitle = invoiceTitle
                )
            }

            // weight(1f) gives this box all the height left under the info section. TopCenter
            // places the loading indicator at the top of the list area.
            Box(
                modifier = Modifier.fillMaxWidth().weight(1f),
                contentAlignment = Alignment.TopCenter
            ) {
                // Sending is treated as disabled unless canSendMessages() returns true. A null
                // conversation therefore marks the list as closed.
                val isInputDisabled =
                    uiState.conversation?.canSendMessages() != true
                val showOrderRatingCard = uiState.showOrderRatingCard
                val selectedOrderRating = uiState.selectedOrderRating
                val isOrderRatingCommentVisible = uiState.isOrderRatingCommentVisible
                val isOrderRatingSubmitting = uiState.isOrderRatingSubmitting
                // The rating card is passed as an optional composable slot. Null tells the list
                // there is no system notice to render.
                val stableOrderRatingCard: (@Composable () -> Unit)? = if (showOrderRatingCard) {
                    {
                        ConversationRatingCard(
                            selectedScore = selectedOrderRating,
                            isCommentVisible = isOrderRatingCommentVisible,
                            isSubmitting = isOrderRatingSubmitting,
                            onScoreSelected = stableOnSelectOrderRating,
                            onSubmit = stableOnSubmitOrderRating,
                            onCancelComment = stableOnCancelOrderRatingComment
                        )
                    }
                } else null
                // The participants are recomputed only when the conversation object changes, not
                // on every state update.
                val currentParticipants = remember(uiState.conversation) {
                    ChatParticipants.from(uiState.conversation)
                }
                // Only the id of the selected message is passed, so the list compares messages by
                // id.
                val msgSnapshot = uiState.selectedMessage?.id
                // The list shows the same paging indicator both while older messages load and
                // while jumping to a referenced message.
                val isLoadingPage = uiState.isLoadingMore || uiState.isJumpingToMessage
                ConversationMessageList(
                    messages = uiState.messages,
                    isPaymentLoading = uiState.isPaymentLoading,
                    isCouponLoading = uiState.isCouponLoading,
                    isOrderClosed = isInputDisabled,
                    listState = listState,
                    onMessageClick = stableOnAttachmentClick,
                    onImagesClick = stableShowImagePlayer,
                    onRetryDownload = stableOnRetryDownloadFile,
                    onCloseConversationClick = stableOnShowCancelOrderDialog,
                    onRequestPaymentUrl = stableOnRequestPaymentUrl,
                    onPayFromWallet = stableOnShowPayFromWalletDialog,
                    onApplyCoupon = stableOnApplyCoupon,
                    onMessageSelected = stableOnSelectMessage,
                    onDismissMenu = stableOnDismissMessageSelection,
                    onReply = stableOnStartReplyFromSelection,
                    onCopy = stableOnCopyAction,
                    onSave = stableOnSaveMessageFileAction,
                    onDelete = stableOnDeleteAction,
                    onRetry = stableOnRetrySend,
                    onEdit = stableOnEditMessageAction,
                    selectedMessageId = msgSnapshot,
                    highlightedMessageId = highlightedMessageId,
                    onReplyBubbleClick = stableJumpToMessage,
                    onRequestCardNumber = stableOnRequestCardNumber,
                    onLoadMore = stableLoadMoreMessages,
                    isLoadingMore = isLoadingPage,
                    isVpnActive = uiState.isVpnActive,
                    systemNotice = stableOrderRatingCard,
                    participants = currentParticipants,
                    modifier = Modifier.fillMaxWidth()
                )
                // The full-page loader appears only on an initial load with no messages yet. Later
                // loads rely on the list's own indicator.
                if (uiState.isLoading && uiState.messages.isEmpty()) {
                    PageLoading(modifier = Modifier.height(300.dp).fillMaxWidth())
                }

                // derivedStateOf recomposes only when the comparison result flips, not on every
                // change of the first visible index during a scroll.
                val showScrollToLatest by remember(listState) {
                    derivedStateOf { listState.firstVisibleItemIndex > SCROLL_TO_LATEST_THRESHOLD }
                }
                // Anchored to the bottom-end corner of the list box, above the list content. A
                // click animates back to item 0.
                ScrollToLatestButton(
                    visible = showScrollToLatest || newMessageCount > 0,
                    onClick = stableOnScrollToLatest,
                    newMessageCount = newMessageCount,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 12.dp, bottom = 12.dp)
                )
            }
        }
    }
}

/**
 * Preview with a default ConversationUiState and an onIntent that ignores every intent.
 */
@Preview
@Composable
private fun ConversationMessageAreaPreview() {
    ConversationMessageArea(
        uiState = ConversationUiState(),
        listState = rememberLazyListState(),
        conversationId = "123",
        onIntent = { },
    )
}
