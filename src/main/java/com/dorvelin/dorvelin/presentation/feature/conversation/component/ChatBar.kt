/*
 * Draws the conversation input bar: a recording view or a text input view, above an attachment
 * menu that opens image, PDF and video pickers. Each picked file is read into a byte array, and
 * files that read back empty are dropped. PDF and video picks go straight to onAddAttachements.
 * Image picks wait in pendingImageChoice until the quality dialog is confirmed, then are
 * optionally compressed on a background dispatcher. The caller owns text, recording and emoji
 * state; the only local state is the menu-open flag and the pending images.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.TextFieldValue

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.component.PlatformBackHandler
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingAttachmentInput
import com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar.ChatAttachmentMenu
import com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar.ChatInputUI
import com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar.ChatRecordingUI
import com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar.ImageQualityChoiceDialog
import com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar.RawPickedImage
import com.dorvelin.dorvelin.util.compressImageIfNeeded
import com.dorvelin.dorvelin.util.expect.rememberCompatFilePickerLauncher
import com.mohamedrejeb.calf.core.LocalPlatformContext
import com.mohamedrejeb.calf.io.getName
import com.mohamedrejeb.calf.io.readByteArray
import com.mohamedrejeb.calf.picker.FilePickerFileType
import com.mohamedrejeb.calf.picker.FilePickerSelectionMode

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.default_image_name
import ixsalor.composeapp.generated.resources.default_pdf_name

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.compose.resources.stringResource

/**
 * Stateless for text, recording and emoji visibility: it only shows the values passed in and
 * forwards user actions through the callbacks.
 */
@Composable
fun ChatBar(
    onSendText: (String) -> Unit,
    onStartRecording: () -> Unit,
    onStopRecording: () -> Unit,
    onCancelRecording: () -> Unit,
    onAddAttachements: (List<PendingAttachmentInput>) -> Unit,
    isRecording: Boolean,
    recordDuration: Long,
    onToggleEmojiPicker: () -> Unit,
    isEmojiPickerVisible: Boolean,
    text: TextFieldValue,
    onTextChange: (TextFieldValue) -> Unit,
    focusRequester: FocusRequester,
    onTextFieldFocus: () -> Unit,
) {
    // Toggled by the attachment button, and cleared by the back handler, by text-field focus and
    // by choosing any menu option.
    var isAttachmentMenuOpen by remember { mutableStateOf(false) }
    // Non-null while the quality dialog is shown. It holds the raw image picks so compression can
    // wait until the user answers.
    var pendingImageChoice by remember { mutableStateOf<List<RawPickedImage>?>(null) }
    val scope = rememberCoroutineScope()
    val context = LocalPlatformContext.current
    // Resolved during composition because the picker callbacks run outside composition and cannot
    // call stringResource.
    val defaultImageName = stringResource(Res.string.default_image_name)
    val defaultPdfName = stringResource(Res.string.default_pdf_name)

    val galleryPicker = rememberCompatFilePickerLauncher(
        type = FilePickerFileType.Image,
        selectionMode = FilePickerSelectionMode.Multiple,
        onResult = { files ->
            scope.launch {
                // Reading every image's bytes runs on Dispatchers.Default, so a multi-image pick
                // is not read on the coroutine scope's own dispatcher.
                val raws = withContext(Dispatchers.Default) {
                    files.mapNotNull { kmp ->
                        val bytes = kmp.readByteArray(context)
                        val name = kmp.getName(context) ?: defaultImageName
                        // A pick that reads back zero bytes is dropped, so three picks with one
                        // empty file give a list of two.
                        if (bytes.isEmpty()) null else RawPickedImage(bytes, name)
                    }
                }
                // If every pick was empty, the dialog is never opened and nothing is added.
                if (raws.isNotEmpty()) pendingImageChoice = raws
            }
        },
    )

    val filePicker = rememberCompatFilePickerLauncher(
        type = FilePickerFileType.Pdf,
        selectionMode = FilePickerSelectionMode.Multiple,
        onResult = { files ->
            scope.launch {
                // PDFs are sent as-is, with no quality step, tagged MessageType.FILE and carrying
                // no originalSize.
                val attachments = files.mapNotNull { kmp ->
                    val bytes = kmp.readByteArray(context)
                    val name = kmp.getName(context) ?: defaultPdfName
                    if (bytes.isEmpty()) null
                    else PendingAttachmentInput(bytes, name, MessageType.FILE)
                }
                if (attachments.isNotEmpty()) onAddAttachements(attachments)
            }
        },
    )

    // Video picks follow the same direct path as PDFs: no dialog and no compression.
    val videoPicker = rememberCompatFilePickerLauncher(
        type = FilePickerFileType.Video,
        selectionMode = FilePickerSelectionMode.Multiple,
        onResult = { files ->
            scope.launch {
                val attachments = files.mapNotNull { kmp ->
                    val bytes = kmp.readByteArray(context)
                    val name = kmp.getName(context) ?: defaultPdfName
                    if (bytes.isEmpty()) null
                    else PendingAttachmentInput(bytes, name, MessageType.FILE)
                }
                if (attachments.isNotEmpty()) onAddAttachements(attachments)
            }
        },
    )

    // Back only closes the menu while it is open. When it is closed, the back press passes on to
    // other handlers.
    PlatformBackHandler(enabled = isAttachmentMenuOpen) {
        isAttachmentMenuOpen = false
    }

    Column(modifier = Modifier.navigationBarsPadding()) {
        // Recording replaces the text input entirely, so its send, emoji and attachment controls
        // are gone until recording stops or is cancelled.
        if (isRecording) {
            ChatRecordingUI(recordDuration, onCancelRecording, onStopRecording)
        } else {
            // Focusing the text field closes the attachment menu before the caller's focus
            // callback runs, so the keyboard and the menu are not shown together.
            ChatInputUI(
                text = text,
                onTextChange = onTextChange,
                onSendText = onSendText,
                onStartRecording = onStartRecording,
                onShowAttachmentSheet = {
                    isAttachmentMenuOpen = !isAttachmentMenuOpen
                },
                onToggleEmojiPicker = onToggleEmojiPicker,
                isEmojiPickerVisible = isEmojiPickerVisible,
                focusRequester = focusRequester,
                onTextFieldFocus = {
                    isAttachmentMenuOpen = false
                    onTextFieldFocus()
                },
            )
        }

        // Composed under both bar variants and controlled only by show. Each option closes the
        // menu before launching its picker.
        ChatAttachmentMenu(
            show = isAttachmentMenuOpen,
            onPickImage = {
                isAttachmentMenuOpen = false
                galleryPicker.launch()
            },
            onPickFile = {
                isAttachmentMenuOpen = false
                filePicker.launch()
            },
            onPickVideo = {
                isAttachmentMenuOpen = false
                videoPicker.launch()
            },
        )
    }

    // Clearing pendingImageChoice first, on confirm or on dismiss, removes the dialog at once,
    // before the compression work finishes.
    pendingImageChoice?.let { images ->
        ImageQualityChoiceDialog(
            images = images,
            onConfirm = { compress ->
                pendingImageChoice = null
                scope.launch {
                    // Compression runs per image on Dispatchers.Default. When
                    // compressImageIfNeeded returns null, or compress is false, the raw bytes and
                    // name are kept.
                    val attachments = withContext(Dispatchers.Default) {
                        images.map { raw ->
                            val compressed =
                                if (compress) compressImageIfNeeded(raw.bytes, raw.fileName) else null
                            // originalSize is always the size of the uncompressed pick, even
                            // when smaller compressed bytes are sent.
                            PendingAttachmentInput(
                                bytes = compressed?.bytes ?: raw.bytes,
                                fileName = compressed?.fileName ?: raw.fileName,
                                type = MessageType.IMAGE,
                                originalSize = raw.bytes.size.toLong(),
                            )
                        }
                    }
                    // images.map keeps every entry, so this list matches the confirmed picks one
                    // to one.
                    if (attachments.isNotEmpty()) onAddAttachements(attachments)
                }
            },
            onDismiss = { pendingImageChoice = null },
        )
    }
}

/**
 * Integer division truncates partial seconds and minutes are not padded: 125000 ms gives 125 s,
 * then 2 min and 5 s, so "2:05". 3600000 ms gives "60:00".
 */
fun formatDuration(durationMillis: Long): String {
    val seconds = durationMillis / 1000
    val minutes = seconds / 60
    val remainingSeconds = seconds % 60
    return "$minutes:${remainingSeconds.toString().padStart(2, '0')}"
}
