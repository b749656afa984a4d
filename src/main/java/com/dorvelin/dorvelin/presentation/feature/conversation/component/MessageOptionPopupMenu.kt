package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.Reply
import androidx.compose.material.icons.rounded.ContentCopy
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_copy_text
import ixsalor.composeapp.generated.resources.action_edit_message
import ixsalor.composeapp.generated.resources.action_reply
import ixsalor.composeapp.generated.resources.action_save_file
import ixsalor.composeapp.generated.resources.dialog_delete_message_title
import ixsalor.composeapp.generated.resources.retry

import org.jetbrains.compose.resources.stringResource

/**
 * Reusable dropdown menu popup for message-level actions.
 *
 * Supports **Retry** (for failed messages), **Reply**, **Copy**, **Save**,
 * **Edit** and **Delete**.
 *
 * @param expanded           Whether the menu popup is shown.
 * @param message            The message this menu acts on.
 * @param offset             Offset of the menu popup.
 * @param isOrderClosed      Whether the parent order is closed.  Hides retry, reply, edit and delete actions.
 * @param onDismiss          Called when the menu requests dismissal (outside tap, etc.).
 * @param onReply            Called when the user selects the **Reply** action.
 * @param onCopy             Called when the user selects the **Copy** action.
 * @param onSave             Called when the user selects the **Save** action.
 * @param onDelete           Called when the user selects the **Delete** action.
 * @param onRetry            Called when the user selects the **Retry** action (error messages only).
 * @param onEdit             Called when the user selects the **Edit** action.
 */
@Composable
fun MessageOptionPopupMenu(
    expanded: Boolean,
    message: Message,
    offset: DpOffset = DpOffset.Zero,
    isOrderClosed: Boolean = false,
    onDismiss: () -> Unit,
    onReply: (Message) -> Unit,
    onCopy: (Message) -> Unit,
    onSave: (Message) -> Unit,
    onDelete: (Message) -> Unit,
    onRetry: (Message) -> Unit,
    onEdit: (Message) -> Unit = {},
) {
    // Retry appears only for failed messages, and never once the order is closed.
    val showRetry = message.isError && !isOrderClosed
    // Reply is withheld while a message is failed or still sending, since it has no settled state
    // to quote yet.
    val canReply = !message.isError && !message.isSending && !isOrderClosed
    // Copy and Save ignore isOrderClosed, so on a closed order these are the only actions that can
    // still appear.
    val hasContent = !message.content.isNullOrBlank()
    // TEXT is the one type left out here, so text messages never offer Save.
    val isFile =
        message.type == MessageType.IMAGE || message.type == MessageType.FILE || message.type == MessageType.VIDEO || message.type == MessageType.VOICE
    val canEdit =
        message.isSentByMe && !message.isSending && !message.isError && message.type == MessageType.TEXT && !isOrderClosed
    // Unlike edit, delete does not exclude failed messages. Example: your own failed TEXT message
    // on an open order shows Retry, Copy (if it has content) and Delete, but no Reply or Edit.
    val canDelete = message.isSentByMe && !message.isSending && !isOrderClosed

    // Nothing to show – skip rendering the menu
    if (!showRetry && !canReply && !hasContent && !isFile && !canEdit && !canDelete) return

    // Visibility is driven by the caller's expanded flag; the caller must also flip it back to
    // false in onDismiss.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismiss,
        modifier = Modifier.defaultMinSize(minWidth = 180.dp),
        offset = offset,
        containerColor = LocalAppColorScheme.current.surface,
    ) {
        // Arguments are passed by position, and several neighbours share a type (six Booleans,
        // five (Message) -> Unit). Reordering either parameter list without updating this call
        // would silently swap actions.
        MenuItemsContent(
            showRetry,
            canReply,
            hasContent,
            isFile,
            canEdit,
            canDelete,
            message,
            onRetry,
            onDismiss,
            onReply,
            onCopy,
            onSave,
            onEdit,
            onDelete,
        )
    }
}

/**
 * Items render in a fixed order: Retry, Reply, Copy, Save, Edit, Delete. Each is shown only when
 * its flag is true.
 */
@Composable
private fun ColumnScope.MenuItemsContent(
    showRetry: Boolean,
    canReply: Boolean,
    hasContent: Boolean,
    isFile: Boolean,
    canEdit: Boolean,
    canDelete: Boolean,
    message: Message,
    onRetry: (Message) -> Unit,
    onDismiss: () -> Unit,
    onReply: (Message) -> Unit,
    onCopy: (Message) -> Unit,
    onSave: (Message) -> Unit,
    onEdit: (Message) -> Unit,
    onDelete: (Message) -> Unit,
) {
    // ── Retry (error messages only) ───────────────────────────────────────
    if (showRetry) {
        // Every item runs its action first and then dismisses the menu itself, because
        // MessagePopupItem does not close it.
        MessagePopupItem(text = stringResource(Res.string.retry), icon = Icons.Rounded.Refresh, onClick = {
            onRetry(message); onDismiss()
        })
    }

    // ── Reply ──────────────────────────────────────────────────
    if (canReply) {
        MessagePopupItem(
            text = stringResource(Res.string.action_reply), icon = Icons.AutoMirrored.Rounded.Reply, onClick = {
                onReply(message); onDismiss()
            })
    }
    // Blank or null content hides Copy, so a file message with no caption offers only Save here.
    if (hasContent) {
        MessagePopupItem(
            text = stringResource(Res.string.action_copy_text), icon = Icons.Rounded.ContentCopy, onClick = {
                onCopy(message); onDismiss()
            })
    }

    // ── Save to local (file, image, video, voice) ──────────────────────────────
    if (isFile) {
        MessagePopupItem(
            text = stringResource(Res.string.action_save_file), icon = Icons.Rounded.Download, onClick = {
                onSave(message); onDismiss()
            })
    }

    // ── Edit (only for your own TEXT messages, not sending/error) ───────────────
    if (canEdit) {
        MessagePopupItem(
            text = stringResource(Res.string.action_edit_message), icon = Icons.Rounded.Edit, onClick = {
                onEdit(message); onDismiss()
            })
    }

    // ── Delete (only for your own messages, not sending) ───────────────
    if (canDelete) {
        MessagePopupItem(
            text = stringResource(Res.string.dialog_delete_message_title),
            icon = Icons.Rounded.Delete,
            onClick = {
                onDelete(message); onDismiss()
            })
    }
}

/**
 * Single item row inside [MessageOptionPopupMenu].
 *
 * @param text    Visible label for the action.
 * @param icon    Leading icon displayed before [text].
 * @param onClick Callback invoked when the user taps the item.  The menu is
 *                **not** dismissed automatically – the parent is responsible
 *                for closing it.
 */
@Composable
private fun MessagePopupItem(
    text: String,
    icon: ImageVector,
    onClick: () -> Unit,
) {
    // The icon has no content description because the label text already names the action for
    // accessibility.
    DropdownMenuItem(
        text = {
            Text(
                text = text,
                color = LocalAppColorScheme.current.textBody,
                style = MaterialTheme.typography.bodyLarge
            )
        },
        onClick = onClick,
        leadingIcon = {
            Icon(
                imageVector = icon,
                contentDescription = null,
                tint = LocalAppColorScheme.current.textBody
            )
        })
}
