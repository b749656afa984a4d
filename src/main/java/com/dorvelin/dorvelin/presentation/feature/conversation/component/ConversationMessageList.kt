/*
 * Shows a conversation as a bottom-anchored, reversed lazy list of message bubbles, with an
 * optional system notice below the newest message and a loading indicator above the oldest one.
 * ConversationMessageList builds unique item keys from the messages and watches the list's layout
 * to request older pages. It wraps each message in AnimatedMessageItem, which plays an entry
 * animation and passes every callback and flag on to MessageBubble. Item order matters: index 0 is
 * drawn at the bottom, so the newest message must come first in messages for the bottom position
 * and the entry animation to apply to it.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer

import com.dorvelin.dorvelin.core.image.PendingChatImageTracker
import com.dorvelin.dorvelin.domain.feature.message.model.AttachmentType
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.presentation.component.animateItemIfEnabled
import com.dorvelin.dorvelin.presentation.feature.conversation.isIncomingFilePending
import com.dorvelin.dorvelin.presentation.feature.conversation.platformCachesPdf
import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel
import com.dorvelin.dorvelin.presentation.theme.LocalAnimationsEnabled

import kotlinx.collections.immutable.ImmutableList

/** Distance (items before end of list) remaining when we start loading the next page. */
private const val LOAD_MORE_THRESHOLD = 5
/**
 * Key for the trailing load-more indicator item, kept fixed so the list can track that item across
 * recompositions.
 */
private const val LOADING_MORE_KEY = "loading_more_messages"

/**
 * Key reserved for the conversation-wide system notice item.
 */
private const val SYSTEM_NOTICE_KEY = "conversation_system_notice"

/**
 * Items are emitted in the order notice, messages, indicator, so layout indices count the notice
 * too, while itemsIndexed indices start at 0 for the first message.
 */
@Composable
fun ConversationMessageList(
    messages: ImmutableList<MessageUiModel>,
    isPaymentLoading: Boolean,
    isCouponLoading: Boolean = false,
    isOrderClosed: Boolean = false,
    listState: LazyListState,
    onMessageClick: (String?, String?, AttachmentType) -> Unit,
    onImagesClick: (List<Message.Attachment>, Int) -> Unit = { _, _ -> },
    onRetryDownload: (Message.Attachment) -> Unit = {},
    onCloseConversationClick: () -> Unit,
    onRequestPaymentUrl: (String?) -> Unit,
    onPayFromWallet: (String) -> Unit,
    onApplyCoupon: (String, String) -> Unit,
    onMessageSelected: (Message) -> Unit,
    onDismissMenu: () -> Unit,
    onReply: (Message) -> Unit,
    onCopy: (Message) -> Unit,
    onSave: (Message) -> Unit,
    onDelete: (Message) -> Unit,
    onRetry: (Message) -> Unit,
    onEdit: (Message) -> Unit = {},
    selectedMessageId: String? = null,
    highlightedMessageId: String? = null,
    onReplyBubbleClick: (String) -> Unit = {},
    onRequestCardNumber: () -> Unit,
    onLoadMore: () -> Unit = {},
    isLoadingMore: Boolean = false,
    isVpnActive: Boolean = false,
    systemNotice: (@Composable () -> Unit)? = null,
    participants: ChatParticipants = ChatParticipants.Empty,
    modifier: Modifier = Modifier,
) {
    // Collected as state, so a change to the pending set recomposes the list and updates each
    // item's VPN file warning.
    val pendingImageIds by PendingChatImageTracker.pendingIds.collectAsState()
    // Evaluated once and reused for the life of this composition.
    val cachesPdf = remember { platformCachesPdf() }

    // Unique item keys: blank keys fall back to "msg", duplicates get a numeric suffix.
    val keys = remember(messages) {
        // Sized to the message count. Only the current messages' keys go in, and the set is
        // rebuilt whenever messages changes.
        val seen = HashSet<String>(messages.size)
        messages.map { model ->
            val base = model.messageKey.ifBlank { "msg" }
            // add returns false for a key already taken, which sends a duplicate to the suffix
            // branch.
            if (seen.add(base)) {
                base
            } else {
                // The set's size is only the first suffix tried, and the loop increments until a
                // free key is found. Example: keys a, a, a give a, a_1 (size 1), then a_2 (size
                // 2).
                var suffix = seen.size
                while (!seen.add("${base}_$suffix")) suffix++
                "${base}_$suffix"
            }
        }
    }

    // Trigger load-more when the oldest (top of the reversed list) items become visible.
    val shouldLoadMore by remember {
        // derivedStateOf reads layoutInfo on every scroll but only notifies readers when the
        // Boolean result flips.
        derivedStateOf {
            // With reverseLayout the highest visible index is the topmost, oldest item. An empty
            // visible list counts as index 0.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = listState.layoutInfo.totalItemsCount
            // Example: 30 items with index 25 visible gives 25 + 5 >= 30, so it is true. A total
            // of 0 always gives false.
            total > 0 && lastVisibleIndex + LOAD_MORE_THRESHOLD >= total
        }
    }

    // Keyed on both values, so when a page finishes loading and the user is still within the
    // threshold, the effect restarts and asks for the next page.
    LaunchedEffect(shouldLoadMore, isLoadingMore) {
        if (shouldLoadMore && !isLoadingMore) {
            onLoadMore()
        }
    }

    LazyColumn(
        state = listState,
        reverseLayout = true,
        modifier = modifier.fillMaxSize(),
    ) {
        // The system notice is the first item, so with reverseLayout it is drawn at the bottom,
        // below the newest message, and scrolls together with the conversation.
        if (systemNotice != null) {
            // Being first, the notice shifts every message's layout index by one.
            item(key = SYSTEM_NOTICE_KEY) { systemNotice() }
        }

        // keys is built from the same messages list, so it lines up with each message by index.
        itemsIndexed(
            items = messages,
            key = { index, _ ->
                // Precomputed unique key, or an index-based fallback.
                keys.getOrNull(index) ?: "msg_$index"
            },
        ) { index, model ->
            val message = model.message
            // Remembered per item and looked up again only when the sender fields, participants or
            // side change.
            val avatar = remember(
                message.sender,
                message.senderType,
                participants,
                message.isSentByMe,
            ) { participants.avatarFor(message) }
            // Only the message at index 0, the newest at the bottom, requests the entry animation.
            AnimatedMessageItem(
                model = model,
                isMenuVisible = selectedMessageId == model.message.id,
                senderAvatar = avatar,
                animateEntry = index == 0,
                isHighlighted = highlightedMessageId != null && highlightedMessageId == model.message.id,
                showVpnFileWarning = isVpnActive && model.isIncomingFilePending(pendingImageIds, cachesPdf),
                isPaymentLoading = isPaymentLoading,
                isCouponLoading = isCouponLoading,
                isOrderClosed = isOrderClosed,
                onMessageClick = onMessageClick,
                onImagesClick = onImagesClick,
                onRetryDownload = onRetryDownload,
                onCloseConversationClick = onCloseConversationClick,
                onRequestPaymentUrl = onRequestPaymentUrl,
                onPayFromWallet = onPayFromWallet,
                onApplyCoupon = onApplyCoupon,
                onMessageSelected = onMessageSelected,
                onDismissMenu = onDismissMenu,
                onReply = onReply,
                onCopy = onCopy,
                onSave = onSave,
                onDelete = onDelete,
                onRetry = onRetry,
                onEdit = onEdit,
                onReplyBubbleClick = onReplyBubbleClick,
                onRequestCardNumber = onRequestCardNumber,
            )
        }
        // Since the `reverseLayout`, index 0 is at the bottom; the "loading-more" indicator goes last to appear above the oldest loaded item.
        if (isLoadingMore) {
            // Added after all messages, so it takes the highest index and is drawn above the
            // oldest loaded message.
            item(key = LOADING_MORE_KEY) {
                LoadingMoreMessages()
            }
        }
    }
}

/**
 * Drives an entry animation through a single progress value from 0 to 1 that feeds alpha, scale
 * and offset, then draws MessageBubble with the supplied state and callbacks.
 */
@Composable
private fun LazyItemScope.AnimatedMessageItem(
    model: MessageUiModel,
    isMenuVisible: Boolean,
    senderAvatar: SenderAvatar? = null,
    animateEntry: Boolean = true,
    isHighlighted: Boolean = false,
    showVpnFileWarning: Boolean = false,
    isPaymentLoading: Boolean,
    isCouponLoading: Boolean,
    isOrderClosed: Boolean,
    onMessageClick: (String?, String?, AttachmentType) -> Unit,
    onImagesClick: (List<Message.Attachment>, Int) -> Unit = { _, _ -> },
    onRetryDownload: (Message.Attachment) -> Unit = {},
    onCloseConversationClick: () -> Unit,
    onRequestPaymentUrl: (String?) -> Unit,
    onPayFromWallet: (String) -> Unit,
    onApplyCoupon: (String, String) -> Unit,
    onMessageSelected: (Message) -> Unit,
    onDismissMenu: () -> Unit,
    onReply: (Message) -> Unit,
    onCopy: (Message) -> Unit,
    onSave: (Message) -> Unit,
    onDelete: (Message) -> Unit,
    onRetry: (Message) -> Unit,
    onEdit: (Message) -> Unit = {},
    onReplyBubbleClick: ((String) -> Unit)? = null,
    onRequestCardNumber: () -> Unit,
) {
    // Entry animation runs only when requested and animations are enabled; otherwise the item is shown fully.
    val animationsEnabled = LocalAnimationsEnabled.current && animateEntry
    // Remembered without keys, so progress survives recomposition. An item that starts with
    // animation off begins already complete at 1.
    val animProgress = remember { Animatable(if (animationsEnabled) 0f else 1f) }
    // Reruns when animationsEnabled changes. If it turns false, for example when the item is no
    // longer at index 0, snapTo ends any running animation at 1.
    LaunchedEffect(animationsEnabled) {
        if (animationsEnabled) {
            // A damping ratio below 1 lets progress overshoot 1 briefly, so scale rises slightly
            // past full size before settling.
            animProgress.animateTo(
                targetValue = 1f,
                animationSpec = spring(
                    dampingRatio = 0.5f,
                    stiffness = 1500f,
                ),
            )
        } else {
            animProgress.snapTo(1f)
        }
    }

    val isFromMe = model.message.isSentByMe
    // System messages have no side; everyone else keeps the outgoing/incoming pop.
    val slide = when {
        // System messages get no horizontal slide and only rise and fade in.
        model.message.isSystemMessage() -> 0f
        isFromMe -> 50f
        else -> -50f
    }
    MessageBubble(
        modifier = Modifier
            .animateItemIfEnabled(this)
            .graphicsLayer {
                // The value is read inside the graphicsLayer block, so each frame updates only the
                // layer properties and does not recompose the bubble.
                val p = animProgress.value
                alpha = p
                // Example: p = 0 gives alpha 0, scale 0.9, x ±50, y 20. At p = 0.5 it gives scale
                // 0.95, x ±25, y 10. At p = 1 the bubble is untransformed.
                scaleX = 0.9f + p * 0.1f
                scaleY = 0.9f + p * 0.1f
                translationX = slide * (1f - p)
                translationY = 20f * (1f - p)
            },
        message = model,
        isOrderClosed = isOrderClosed,
        isPaymentLoading = isPaymentLoading,
        isCouponLoading = isCouponLoading,
        isMenuVisible = isMenuVisible,
        isHighlighted = isHighlighted,
        showVpnFileWarning = showVpnFileWarning,
        onMessageClick = onMessageClick,
        onImagesClick = onImagesClick,
        onRetryDownload = onRetryDownload,
        onCloseConversationClick = onCloseConversationClick,
        onRequestPaymentUrl = onRequestPaymentUrl,
        onPayFromWallet = onPayFromWallet,
        onApplyCoupon = onApplyCoupon,
        onRequestCardNumber = onRequestCardNumber,
        onMessageSelected = onMessageSelected,
        onDismissMenu = onDismissMenu,
        onReply = onReply,
        onCopy = onCopy,
        onSave = onSave,
        onDelete = onDelete,
        onRetry = onRetry,
        onEdit = onEdit,
        onReplyBubbleClick = onReplyBubbleClick,
        senderAvatar = senderAvatar,
    )
}
