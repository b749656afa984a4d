/*
 * Renders the message input area of a conversation. When a recorded voice clip is waiting, it
 * shows only a preview bar to send or discard it. Otherwise it stacks an edit banner, a reply
 * banner, the bottom bar with the text field and recording controls, and an optional emoji
 * keyboard. State is read from uiState, and each user action becomes a ConversationIntent passed
 * to onIntent, except text changes, which go through onTextChange so the caller owns inputText.
 * The focusRequester and the software keyboard controller are shared by the emoji toggle and the
 * text field, so switching between picker and keyboard moves focus the same way each time.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationIntent
import com.dorvelin.dorvelin.presentation.feature.conversation.ConversationUiState
import com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar.VoicePreviewBar
import com.dorvelin.dorvelin.presentation.feature.emoji.EmojiKeyboard
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.editing_message_label
import org.jetbrains.compose.resources.stringResource

/**
 * inputText is hoisted: nothing here stores text, so every change (typing, emoji insertion,
 * backspace, clearing after send) shows up only once the caller feeds the new value back.
 * onStartRecordingRequest is passed straight to the bottom bar instead of becoming an intent, so
 * the caller decides what happens before recording starts.
 */
@Composable
internal fun ChatInputArea(
    uiState: ConversationUiState,
    inputText: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    onIntent: (ConversationIntent) -> Unit,
    onStartRecordingRequest: () -> Unit,
) {
    // The controller can be null, which is why every use below goes through a safe call and then
    // does nothing.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Comparing with true makes a null conversation count as "cannot send", so the whole area
    // stays hidden until a conversation is loaded and while canSendMessages() returns false.
    AnimatedVisibility(visible = uiState.conversation?.canSendMessages() == true) {
        Column {
            // 录音预览条
            if (uiState.recordedVoicePath != null) {
                // While a recording exists, the banners, bottom bar and emoji keyboard are not
                // composed at all, so the user must confirm or discard the clip before typing
                // again. Both callbacks only dispatch intents; clearing recordedVoicePath depends
                // on how those intents are handled.
                VoicePreviewBar(
                    recordedVoicePath = uiState.recordedVoicePath,
                    recordedVoiceDuration = uiState.recordedVoiceDuration,
                    uploadProgress = uiState.uploadProgress,
                    onSend = { onIntent(ConversationIntent.ConfirmRecording) },
                    onDiscard = { onIntent(ConversationIntent.DiscardRecording) }
                )
            } else {
                // The let guards against a null message while the exit animation is still running;
                // once editingMessage is null, the Row is no longer emitted.
                AnimatedVisibility(visible = uiState.editingMessage != null) {
                    uiState.editingMessage?.let { editingMessage ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(LocalAppColorScheme.current.surface)
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // A null contentDescription marks the icon as decorative; the label
                            // text next to it carries the meaning.
                            Icon(
                                imageVector = Icons.Rounded.Edit,
                                contentDescription = null,
                                modifier = Modifier.size(20.dp),
                                tint = LocalAppColorScheme.current.raw.primary100
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // weight(1f) gives this column all width left after the icons and
                            // spacers, so the close button stays at the right edge however long
                            // the message is.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = stringResource(Res.string.editing_message_label),
                                    color = LocalAppColorScheme.current.raw.primary100,
                                    style = MaterialTheme.typography.labelMedium,
                                )
                                // content can be null, in which case an empty line is shown under
                                // the label; long text is cut to one line with an ellipsis.
                                Text(
                                    text = editingMessage.content.orEmpty(),
                                    color = LocalAppColorScheme.current.textBody,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.bodySmall,
                                )
                            }
                            Spacer(Modifier.width(8.dp))
                            // minimumInteractiveComponentSize enlarges the touch target to the
                            // Material minimum while the icon draws at 24dp, and clip comes before
                            // clickable so the ripple stays circular.
                            Icon(
                                imageVector = Icons.Rounded.Close,
                                contentDescription = null,
                                modifier = Modifier
                                    .minimumInteractiveComponentSize()
                                    .size(24.dp)
                                    .clip(CircleShape)
                                    .clickable(role = Role.Button) {
                                        // Cancelling only dispatches the intent; the text
                                        // currently in the input field is not cleared here.
                                        onIntent(ConversationIntent.CancelEditMessage)
                                    },
                                tint = LocalAppColorScheme.current.textBody,
                            )
                        }
                    }
                }
                // The edit and reply banners are checked independently, so if both messages were
                // set they would both show, edit above reply.
                AnimatedVisibility(visible = uiState.replyingMessage != null) {
                    uiState.replyingMessage?.let { replyingMessage ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(LocalAppColorScheme.current.surface)
                                .padding(horizontal = 8.dp, vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The reply preview is built positionally. The sender role is "USER"
                            // for the user's own messages and "ADMIN" otherwise. Only content,
                            // type, creation time, id and isSentByMe come from the message; the
                            // other fields stay null.
                            ReplyMessageBubble(
                                modifier = Modifier.weight(1f),
                                replyMessage = Message.ReplyTo(
                                    null,
                                    null,
                                    if (replyingMessage.isSentByMe) "USER" else "ADMIN",
                                    replyingMessage.content,
                                    replyingMessage.type,
                                    null,
                                    null,
                                    replyingMessage.createdAt,
                                    null,
                                    null,
                                    replyingMessage.id,
                                    replyingMessage.isSentByMe,
                                ),
                            )
                            // Spacing between the reply bubble, which takes the remaining width,
                            // and the close button.
                            Spacer(modifier = Modifier.width(8.dp))
                            // Same touch target sizing and circular ripple as the edit banner's
                            // close button.
                            Icon(
                                imageVector = Icons.Rounded.Close,
                                contentDescription = null,
                                modifier = Modifier
                                    .minimumInteractiveComponentSize()
                                    .size(24.dp)
                                    .clip(CircleShape)
                                    .clickable(role = Role.Button) {
                                        // Only the reply target is cleared through the intent;
                                        // typed text stays in the field.
                                        onIntent(ConversationIntent.CancelReply)
                                    },
                                tint = LocalAppColorScheme.current.textBody,
                            )
                        }
                    }
                }
                // The same send button serves both new messages and edits. Which one is chosen
                // depends on the uiState read when the lambda runs.
                ConversationBottomBar(
                    isRecording = uiState.isRecording,
                    recordingDuration = uiState.recordingDuration,
                    onSendText = { text ->
                        if (uiState.editingMessage != null) {
                            // With a message being edited, the text replaces that message's
                            // content instead of creating a new one.
                            onIntent(ConversationIntent.SubmitEditMessage(text))
                        } else {
                            // In both branches the field is then reset to empty text with the
                            // cursor at 0. onIntent returns nothing, so this happens whether or
                            // not the send or edit later succeeds.
                            onIntent(ConversationIntent.SendMessage(text))
                        }
                        onTextChange(TextFieldValue(""))
                    },
                    onStartRecording = onStartRecordingRequest,
                    onStopRecording = { onIntent(ConversationIntent.StopRecording) },
                    onCancelRecording = { onIntent(ConversationIntent.CancelRecording) },
                    onAddAttachments = { attachments ->
                        onIntent(ConversationIntent.AddPendingAttachments(attachments))
                    },
                    onToggleEmojiPicker = {
                        if (uiState.isEmojiPickerVisible) {
                            // Focus is requested before show() so the keyboard that opens is
                            // attached to the text field; the picker is closed in the same step so
                            // the two do not stack.
                            focusRequester.requestFocus()
                            keyboardController?.show()
                            onIntent(ConversationIntent.ToggleEmojiPicker(false))
                        } else {
                            // The keyboard is hidden before the picker opens, so only one of them
                            // takes the bottom of the screen.
                            keyboardController?.hide()
                            onIntent(ConversationIntent.ToggleEmojiPicker(true))
                        }
                    },
                    isEmojiPickerVisible = uiState.isEmojiPickerVisible,
                    text = inputText,
                    onTextChange = onTextChange,
                    focusRequester = focusRequester,
                    onTextFieldFocus = {
                        if (uiState.isEmojiPickerVisible) {
                            // Tapping into the field while the picker is open closes the picker;
                            // nothing happens if it is already closed.
                            onIntent(ConversationIntent.ToggleEmojiPicker(false))
                        }
                    },
                )
                // The emoji keyboard sits below the bottom bar in the column and reuses the same
                // inputText, so its edits go through onTextChange like typed text.
                AnimatedVisibility(visible = uiState.isEmojiPickerVisible) {
                    // An emoji is always appended to the end of the text, whatever the cursor or
                    // selection, and the cursor moves after it. For example, "hi" with the cursor
                    // at 0 plus a two-char emoji gives a length of 4 and a cursor at 4.
                    EmojiKeyboard(
                        onEmojiClick = { emoji ->
                            val newText = inputText.text + emoji
                            onTextChange(
                                TextFieldValue(
                                    text = newText,
                                    selection = TextRange(newText.length),
                                )
                            )
                        },
                        onBackspaceClick = {
                            if (inputText.text.isNotEmpty()) {
                                // This removes one code point from the end, whatever the cursor
                                // position, and leaves the cursor at the end. Empty text is left
                                // unchanged.
                                val current = inputText.text
                                // Worked case: "ok😀" has UTF-16 length 4, and its last two chars
                                // are a high/low surrogate pair, so removeCount is 2 and "ok"
                                // remains; "ok!" gives 1. An emoji built from several code points,
                                // such as one with a modifier or joiner, needs several presses.
                                val removeCount = if (
                                    current.length >= 2 &&
                                    current[current.length - 1].isLowSurrogate() &&
                                    current[current.length - 2].isHighSurrogate()
                                ) 2 else 1
                                // removeCount never exceeds the length here, since 2 is chosen
                                // only when at least two chars exist.
                                val newText = current.dropLast(removeCount)
                                // The cursor is put back at the new end, matching where insertion
                                // happens.
                                onTextChange(
                                    TextFieldValue(
                                        text = newText,
                                        selection = TextRange(newText.length)
                                    )
                                )
                            }
                        },
                        emojiGroups = uiState.emojiGroups
                    )
                }
            }
        }
    }
}
