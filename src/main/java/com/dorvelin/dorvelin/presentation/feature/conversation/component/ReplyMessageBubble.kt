/*
 * Draws a compact quote of the message being replied to, for use inside a conversation bubble.
 * ReplyMessageBubble builds a lightly tinted row with a colored bar on the left and a one-line
 * sender label chosen by isSentByMe, then passes the body to ReplyContent. ReplyContent shows
 * either the quoted text or an icon with a label, depending on the message type.
 * ReplyAttachmentPreview is the shared icon-and-label row for those typed previews. Tapping is
 * enabled only when both a callback and the quoted message's id exist, and the id is handed back
 * to the caller.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.InsertDriveFile
import androidx.compose.material.icons.rounded.Description
import androidx.compose.material.icons.rounded.Image
import androidx.compose.material.icons.rounded.Mic
import androidx.compose.material.icons.rounded.Videocam
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.reply_sender_other
import ixsalor.composeapp.generated.resources.reply_sender_you
import ixsalor.composeapp.generated.resources.reply_type_file
import ixsalor.composeapp.generated.resources.reply_type_image
import ixsalor.composeapp.generated.resources.reply_type_invoice
import ixsalor.composeapp.generated.resources.reply_type_message
import ixsalor.composeapp.generated.resources.reply_type_video
import ixsalor.composeapp.generated.resources.reply_type_voice

import org.jetbrains.compose.resources.stringResource

@Composable
fun ReplyMessageBubble(
    modifier: Modifier = Modifier,
    replyMessage: Message.ReplyTo,
    onClick: ((messageId: String) -> Unit)? = null,
) {
    // The same accent color is used again for the sender label, so the bar and the name always
    // match.
    val borderColor = LocalAppColorScheme.current.raw.primary100
    // A 5% black overlay rather than a fixed color, so the quote darkens whatever bubble color
    // sits behind it.
    val backgroundColor = Color.Black.copy(alpha = 0.05f)
    val shape = RoundedCornerShape(4.dp)

    // Touch handling is added only when both the callback and the id are non-null. Otherwise a
    // bare Modifier is used, so the row has no ripple and ignores taps.
    val clickModifier =
        if (onClick != null && replyMessage.id != null) {
            Modifier.clickable { onClick(replyMessage.id) }
        } else {
            Modifier
        }

    // The modifier order matters. clip comes first so the ripple and the background stay inside
    // the 4dp corners. IntrinsicSize.Min gives the row a definite height, which the left bar's
    // fillMaxHeight then matches. Padding is added only at the end because the bar sits flush on
    // the start edge.
    Row(
        modifier =
            modifier
                .clip(shape)
                .then(clickModifier)
                .background(color = backgroundColor)
                .height(IntrinsicSize.Min)
                .padding(end = 8.dp),
    ) {
        // This is the accent bar. Its height comes from the row's intrinsic height, which is set
        // by the text column.
        Box(
            modifier =
                Modifier
                    .fillMaxHeight()
                    .width(4.dp)
                    .background(borderColor),
        )

        // weight(1f) makes the column take the width left over after the bar. This bounded width
        // is what lets the text ellipsis below take effect.
        Column(
            modifier =
                Modifier
                    .padding(horizontal = 8.dp, vertical = 4.dp)
                    .weight(weight = 1f),
        ) {
            Text(
                text = if (replyMessage.isSentByMe) stringResource(Res.string.reply_sender_you) else stringResource(Res.string.reply_sender_other),
                color = LocalAppColorScheme.current.raw.primary100,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium,
            )

            Spacer(modifier = Modifier.height(2.dp))

            ReplyContent(
                replyMessage = replyMessage,
            )
        }
    }
}

@Composable
private fun ReplyContent(replyMessage: Message.ReplyTo) {
    val style = MaterialTheme.typography.bodySmall
    val contentColor = LocalAppColorScheme.current.textTitle.copy(alpha = 0.8f)

    // Types with no branch here, handled by the final else, show a generic "message" label with no
    // icon.
    when (replyMessage.type) {
        // A null content renders as an empty line rather than failing. Long text is cut to one
        // line ending in an ellipsis.
        MessageType.TEXT -> Text(
            text = replyMessage.content ?: "",
            color = contentColor,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = style,
        )

        // Single images and albums share the same image icon and label.
        MessageType.IMAGE, MessageType.ALBUM -> ReplyAttachmentPreview(
            icon = Icons.Rounded.Image,
            text = stringResource(Res.string.reply_type_image),
            style = style,
            color = contentColor,
        )

        MessageType.FILE -> ReplyAttachmentPreview(
            icon = Icons.AutoMirrored.Rounded.InsertDriveFile,
            text = stringResource(Res.string.reply_type_file),
            style = style,
            color = contentColor,
        )

        MessageType.INVOICE -> ReplyAttachmentPreview(
            icon = Icons.Rounded.Description,
            text = stringResource(Res.string.reply_type_invoice),
            style = style,
            color = contentColor,
        )

        MessageType.VOICE -> ReplyAttachmentPreview(
            icon = Icons.Rounded.Mic,
            text = stringResource(Res.string.reply_type_voice),
            style = style,
            color = contentColor,
        )

        MessageType.VIDEO -> ReplyAttachmentPreview(
            icon = Icons.Rounded.Videocam,
            text = stringResource(Res.string.reply_type_video),
            style = style,
            color = contentColor,
        )

        else -> Text(
            text = stringResource(Res.string.reply_type_message),
            color = contentColor,
            style = style,
        )
    }
}

/**
 * Shared layout for every typed preview: a 16dp icon and a label, vertically centered. It takes
 * the caller's style and color so it matches the text branch.
 */
@Composable
private fun ReplyAttachmentPreview(
    icon: ImageVector,
    text: String,
    style: TextStyle,
    color: Color,
) {
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // contentDescription is null because the label next to the icon already names the type.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = color,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = text,
            color = color,
            style = style,
        )
    }
}
