/*
 * Adapts the conversation screen's bottom-bar state and callbacks to ChatBar, passing each
 * argument through unchanged with no state or logic of its own.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingAttachmentInput

/**
 * Text, recording status and picker visibility arrive as parameters, so the caller holds that
 * state and the callbacks report changes back to it.
 */
@Composable
fun ConversationBottomBar(
    isRecording: Boolean,
    recordingDuration: Long,
    onSendText: (String) -> Unit,
    onStartRecording: () -> Unit,
    onStopRecording: () -> Unit,
    onCancelRecording: () -> Unit,
    onAddAttachments: (List<PendingAttachmentInput>) -> Unit,
    onToggleEmojiPicker: () -> Unit,
    isEmojiPickerVisible: Boolean,
    text: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    onTextFieldFocus: () -> Unit
) {
    // Two arguments change name on the way through: recordingDuration becomes recordDuration and
    // onAddAttachments becomes onAddAttachements.
    ChatBar(
        onSendText = onSendText,
        onStartRecording = onStartRecording,
        onStopRecording = onStopRecording,
        onCancelRecording = onCancelRecording,
        onAddAttachements = onAddAttachments,
        isRecording = isRecording,
        recordDuration = recordingDuration,
        onToggleEmojiPicker = onToggleEmojiPicker,
        isEmojiPickerVisible = isEmojiPickerVisible,
        text = text,
        onTextChange = onTextChange,
        focusRequester = focusRequester,
        onTextFieldFocus = onTextFieldFocus
    )
}
