/*
 * Renders one chat message as a bubble whose colour, corner shape, border, padding and footer
 * depend on whether the current user sent it and on its message type. The caller supplies the body
 * through the content lambda, which receives the text and link colours chosen here. Two keyed
 * animations run alongside layout: a repeating shadow pulse while the message is unread and a
 * fading background tint when it is highlighted. A pointer listener records where the bubble was
 * pressed so the options menu can be anchored there, and the menu's visibility and every action
 * are left to the caller's callbacks.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageStatus
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.toMessageTime
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.check
import ixsalor.composeapp.generated.resources.check_double
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.painterResource

/**
 * One pulse rises for 420 ms and falls for 520 ms, so three pulses take 3 × 940 = 2820 ms.
 */
private const val UNREAD_PULSE_COUNT = 3
private const val UNREAD_PULSE_RISE_MS = 420
private const val UNREAD_PULSE_FALL_MS = 520

/**
 * The pulse interpolates between these two values, so at pulse 0.5 the elevation is 7 dp.
 */
private val BUBBLE_ELEVATION = 2.dp
private val UNREAD_BUBBLE_ELEVATION = 12.dp

@Composable
fun MessageBubbleContainer(
    modifier: Modifier = Modifier,
    message: MessageUiModel,
    isMenuVisible: Boolean,
    isHighlighted: Boolean = false,
    isOrderClosed: Boolean = false,
    onDismissMenu: () -> Unit,
    onReply: (Message) -> Unit,
    onCopy: (Message) -> Unit,
    onSave: (Message) -> Unit,
    onDelete: (Message) -> Unit,
    onRetry: (Message) -> Unit,
    onEdit: (Message) -> Unit = {},
    onMessageSelected: (Message) -> Unit,
    onReplyBubbleClick: ((String) -> Unit)? = null,
    senderAvatar: SenderAvatar? = null,
    content: @Composable (textColor: Color, linkColor: Color) -> Unit,
) {
    val msg = message.message
    // Cards get a transparent bubble so their own content supplies the background.
    val bubbleColor = when {
        msg.type == MessageType.CARD -> Color.Transparent
        msg.isSentByMe -> LocalAppColorScheme.current.raw.messageBackground
        else -> LocalAppColorScheme.current.surface
    }
    val textColor = LocalAppColorScheme.current.textTitle
    val linkColor = LocalAppColorScheme.current.raw.primary100
    // Sent messages sit at the start edge and received ones at the end edge of the full-width row.
    val alignment = if (msg.isSentByMe) Alignment.CenterStart else Alignment.CenterEnd

    // The two shapes mirror each other, with the tighter 6 dp corners on the side the bubble is
    // aligned to.
    val bubbleShape = if (msg.isSentByMe) {
        RoundedCornerShape(topStart = 6.dp, topEnd = 16.dp, bottomEnd = 16.dp, bottomStart = 6.dp)
    } else {
        RoundedCornerShape(topStart = 16.dp, topEnd = 6.dp, bottomEnd = 6.dp, bottomStart = 16.dp)
    }

    // Only received, non-card bubbles get a border; sent bubbles rely on their fill colour.
    val borderStroke = when {
        msg.isSentByMe -> null
        msg.type != MessageType.CARD -> BorderStroke(1.dp, LocalAppColorScheme.current.messageBubbleBorder)
        else -> null
    }

    val shadowColor = LocalAppColorScheme.current.messageBubbleShadow
    // Remembered across recompositions, so a running pulse is not reset when other inputs change.
    val pulse = remember { Animatable(0f) }
    // Keyed on the unread flag, so when it flips the running loop is cancelled and restarted;
    // turning false snaps the pulse back to rest immediately.
    LaunchedEffect(message.isUnread) {
        if (!message.isUnread) {
            pulse.snapTo(0f)
        } else {
            repeat(UNREAD_PULSE_COUNT) {
                pulse.animateTo(1f, animationSpec = tween(UNREAD_PULSE_RISE_MS))
                pulse.animateTo(0f, animationSpec = tween(UNREAD_PULSE_FALL_MS))
            }
        }
    }
    // Elevation and shadow colour both follow the same pulse value, so the glow grows and tints
    // toward the link colour together.
    val shadowElevation = lerp(BUBBLE_ELEVATION, UNREAD_BUBBLE_ELEVATION, pulse.value)
    val shadowSpotColor = lerp(shadowColor, linkColor, pulse.value)

    // The shadow is applied before the clip so it is drawn outside the rounded shape instead of
    // being cut off, and the border is drawn on the clipped shape.
    val bubbleModifier = Modifier
        .widthIn(max = 330.dp)
        .shadow(
            elevation = shadowElevation,
            shape = bubbleShape,
            ambientColor = shadowSpotColor,
            spotColor = shadowSpotColor
        )
        .clip(bubbleShape)
        .let { if (borderStroke != null) it.border(borderStroke, bubbleShape) else it }

    // Image, video, file and card content gets a thin 4 dp frame, while text bubbles get 14 dp by
    // 10 dp padding.
    val hPad = if (msg.type == MessageType.IMAGE ||
        msg.type == MessageType.VIDEO ||
        msg.type == MessageType.FILE ||
        msg.type == MessageType.CARD
    ) 4.dp else 14.dp
    val vPad = if (msg.type == MessageType.IMAGE ||
        msg.type == MessageType.VIDEO ||
        msg.type == MessageType.FILE ||
        msg.type == MessageType.CARD
    ) 4.dp else 10.dp

    // Written from the pointer loop and read by the menu anchor below, so every press moves where
    // the next menu opens.
    var pressOffset by remember { mutableStateOf(DpOffset.Zero) }
    var bubbleSize by remember { mutableStateOf(IntSize.Zero) }
    val density = LocalDensity.current
    val highlightAlpha = remember { Animatable(0f) }
    // Each time the message becomes highlighted the tint jumps to 35% alpha, holds for 600 ms,
    // then fades over 900 ms; clearing the flag cancels this and removes the tint at once.
    LaunchedEffect(isHighlighted) {
        if (!isHighlighted) {
            highlightAlpha.snapTo(0f)
            return@LaunchedEffect
        }
        highlightAlpha.snapTo(0.35f)
        delay(600)
        highlightAlpha.animateTo(0f, tween(900))
    }

    // The highlight tint is painted across the whole row width, outside the bubble, before the
    // outer padding is applied.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(linkColor.copy(alpha = highlightAlpha.value))
            .padding(horizontal = 16.dp, vertical = 4.dp),
        contentAlignment = alignment
    ) {
        // Children are bottom-aligned so an avatar lines up with the last line of the bubble.
        Row(
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            // The avatar goes before the bubble for sent messages and after it for received ones,
            // mirroring the alignment.
            if (senderAvatar != null && msg.isSentByMe) {
                MessageSenderAvatar(senderAvatar)
            }

            // A non-filling weight lets the bubble shrink to its content but stops it from pushing
            // the avatar out of the row.
            Column(
                modifier = Modifier
                    .weight(1f, fill = false)
                    .then(bubbleModifier)
                    .background(bubbleColor)
                    .onSizeChanged { bubbleSize = it }
                    .pointerInput(Unit) {
                        // Track the latest press position so the popup menu opens where the bubble was touched
                        awaitPointerEventScope {
                            while (true) {
                                // Listening on the Initial pass sees the press before the
                                // clickable below handles it, and since nothing is consumed the
                                // click still goes through.
                                val event = awaitPointerEvent(PointerEventPass.Initial)
                                // Only the first pressed pointer is used; release events have no
                                // pressed change and leave the last position in place.
                                val change = event.changes.firstOrNull { it.pressed }
                                if (change != null) {
                                    pressOffset = DpOffset(
                                        x = change.position.x.toDp(),
                                        y = change.position.y.toDp()
                                    )
                                }
                            }
                        }
                    }
                    .clickable(
                        enabled = msg.type != MessageType.INVOICE && msg.type != MessageType.CARD,
                        onClick = { onMessageSelected(msg) }
                    )
                    .padding(horizontal = hPad, vertical = vPad),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // A zero-size box moved to the press position serves as the anchor, which is why
                // the menu itself is given a zero offset.
                Box(
                    modifier = Modifier.size(0.dp).offset(x = pressOffset.x, y = pressOffset.y),
                    contentAlignment = Alignment.TopStart
                ) {
                    MessageOptionPopupMenu(
                        expanded = isMenuVisible,
                        message = msg,
                        offset = DpOffset.Zero,
                        isOrderClosed = isOrderClosed,
                        onDismiss = onDismissMenu,
                        onReply = onReply,
                        onCopy = onCopy,
                        onSave = onSave,
                        onDelete = onDelete,
                        onRetry = onRetry,
                        onEdit = onEdit
                    )
                }

                // A quoted message is shown above the body only when this message replies to
                // another; its click forwards an id string to the caller.
                msg.replyTo?.let { reply ->
                    ReplyMessageBubble(
                        modifier = Modifier.fillMaxWidth(),
                        replyMessage = reply,
                        onClick = onReplyBubbleClick
                    )
                }

                // The body is drawn by the caller with the colours computed above.
                content(textColor, linkColor)

                // The footer is pushed to the end edge, and media and card bubbles get extra end
                // padding to make up for their thin frame.
                Row(
                    modifier = Modifier.align(Alignment.End).then(if (msg.type == MessageType.IMAGE || msg.type == MessageType.VIDEO || msg.type == MessageType.FILE || msg.type == MessageType.CARD) Modifier.padding(end = 8.dp) else Modifier),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The cases are exclusive in this order: a sending spinner wins over the error
                    // icon, and read ticks appear only for the user's own settled messages, so
                    // received messages show no indicator.
                    when {
                        msg.isSending -> {
                            CircularProgressIndicator(
                                modifier = Modifier.size(12.dp),
                                strokeWidth = 2.dp,
                                color = LocalAppColorScheme.current.messageBubbleTimestamp
                            )
                        }
                        msg.isError -> {
                            Icon(
                                imageVector = Icons.Default.Error,
                                contentDescription = null,
                                modifier = Modifier.size(16.dp),
                                tint = MaterialTheme.colorScheme.error
                            )
                        }
                        msg.isSentByMe -> {
                            MessageStatusTicks(status = msg.status)
                        }
                    }

                    // Cards show no timestamp, and a missing creation time shows an empty string.
                    if (msg.type != MessageType.CARD) {
                        Text(
                            text = msg.createdAt?.toMessageTime() ?: "",
                            color = LocalAppColorScheme.current.messageBubbleTimestamp,
                            style = MaterialTheme.typography.labelSmall
                        )
                    }
                }
            }

            // Mirror of the sent-message avatar above, placed at the trailing side for received
            // messages.
            if (senderAvatar != null && !msg.isSentByMe) {
                MessageSenderAvatar(senderAvatar)
            }
        }
    }
}

/**
 * Chooses the delivery tick: DELIVERED and SEEN show the double tick, any other status including
 * null shows a single tick, and only SEEN uses the info colour, so delivered and seen messages are
 * told apart by tint alone.
 */
@Composable
private fun MessageStatusTicks(status: MessageStatus?) {
    val isDoubleTick = status == MessageStatus.DELIVERED || status == MessageStatus.SEEN
    val tickColor = if (status == MessageStatus.SEEN) {
        LocalAppColorScheme.current.info
    } else {
        LocalAppColorScheme.current.messageBubbleTimestamp
    }

    Icon(
        painter = painterResource(if (isDoubleTick) Res.drawable.check_double else Res.drawable.check),
        contentDescription = null,
        modifier = Modifier.size(14.dp),
        tint = tickColor
    )
}
