/*
 * Shows a modal list of pending attachments, each with remove and retry, a button to pick more
 * files, and a caption field whose send action is enabled only once every attachment reports
 * UploadState.Success. Picked PDFs go with onAddAttachments to loadFileAttachments. Picked images
 * go to loadGalleryImages along with pendingImageChoice, and a non-null value there opens
 * ImageQualityChoiceDialog; confirming that dialog clears the choice and passes the images and the
 * compress flag on. The caller owns the attachment list, and this dialog keeps only the caption
 * and the pending image choice as local state.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingAttachment
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingAttachmentInput
import com.dorvelin.dorvelin.presentation.feature.conversation.UploadState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.expect.rememberCompatFilePickerLauncher
import com.mohamedrejeb.calf.core.LocalPlatformContext
import com.mohamedrejeb.calf.picker.FilePickerFileType
import com.mohamedrejeb.calf.picker.FilePickerSelectionMode
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_add_more_files
import ixsalor.composeapp.generated.resources.chat_file_count
import ixsalor.composeapp.generated.resources.chat_input_placeholder
import ixsalor.composeapp.generated.resources.chat_selected_files
import ixsalor.composeapp.generated.resources.chat_send_desc
import ixsalor.composeapp.generated.resources.default_image_name
import ixsalor.composeapp.generated.resources.default_pdf_name
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource

/**
 * Preview of the picked attachments while they upload. More files of the same kind can be added,
 * and the caption is sent once every attachment has finished uploading.
 */
@Composable
fun ChatFilePreviewDialog(
    attachments: ImmutableList<PendingAttachment>,
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit,
    onRemoveAttachment: (String) -> Unit,
    onRetryAttachment: (String) -> Unit,
    onAddAttachments: (List<PendingAttachmentInput>) -> Unit,
) {
    val scheme = LocalAppColorScheme.current
    val scope = rememberCoroutineScope()
    val context = LocalPlatformContext.current
    // stringResource is composable, so the default names are resolved here during composition
    // rather than inside the picker callbacks or the launched coroutines.
    val defaultImageName = stringResource(Res.string.default_image_name)
    val defaultPdfName = stringResource(Res.string.default_pdf_name)
    // The caption lives only in this composable and is lost when the dialog leaves composition.
    var caption by remember { mutableStateOf("") }
    // Holds images waiting for a quality choice; null means the choice dialog is not shown.
    val pendingImageChoice = remember { mutableStateOf<List<RawPickedImage>?>(null) }

    // Work on the picker result runs in the composition's coroutine scope, so it is cancelled if
    // the dialog leaves composition.
    val galleryPicker = rememberCompatFilePickerLauncher(
        type = FilePickerFileType.Image,
        selectionMode = FilePickerSelectionMode.Multiple,
        onResult = { files ->
            scope.launch { loadGalleryImages(files, context, defaultImageName, pendingImageChoice) }
        },
    )
    // Only PDFs can be picked here, and the result goes to loadFileAttachments with
    // onAddAttachments and no quality step.
    val filePicker = rememberCompatFilePickerLauncher(
        type = FilePickerFileType.Pdf,
        selectionMode = FilePickerSelectionMode.Multiple,
        onResult = { files ->
            scope.launch { loadFileAttachments(files, onAddAttachments, context, defaultPdfName) }
        },
    )

    // An empty list must count as not ready, because all() on an empty list is true; three
    // attachments with one still uploading also give false.
    val allUploaded = attachments.isNotEmpty() && attachments.all { it.uploadState is UploadState.Success }

    // Turning off the platform default width lets the Surface below take 92 percent of the
    // available width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(0.92f),
            shape = RoundedCornerShape(22.dp),
            color = scheme.surface,
        ) {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(Res.string.chat_selected_files),
                        style = MaterialTheme.typography.titleMedium,
                        color = scheme.textPrimary,
                        modifier = Modifier.weight(1f),
                    )
                    Text(
                        text = stringResource(Res.string.chat_file_count, attachments.size),
                        style = MaterialTheme.typography.labelMedium,
                        color = scheme.textSecondary,
                    )
                }
                // Items are keyed by attachment id so each item keeps its own state when others
                // are removed; ids must be unique within the list.
                LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    items(attachments, key = { it.id }) { attachment ->
                        ChatPreviewAttachmentItem(
                            attachment = attachment,
                            onRemove = { onRemoveAttachment(attachment.id) },
                            onRetry = { onRetryAttachment(attachment.id) },
                        )
                    }
                }
                // The picker follows the current contents: if any attachment is an image the
                // gallery opens, otherwise the PDF picker opens, including when the list is empty.
                TextButton(
                    onClick = {
                        if (attachments.any { it.type == MessageType.IMAGE }) galleryPicker.launch()
                        else filePicker.launch()
                    },
                ) {
                    Icon(Icons.Default.Add, contentDescription = null)
                    Text(stringResource(Res.string.chat_add_more_files))
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    TextField(
                        value = caption,
                        onValueChange = { caption = it },
                        modifier = Modifier.weight(1f),
                        placeholder = { Text(stringResource(Res.string.chat_input_placeholder)) },
                        maxLines = 4,
                    )
                    // The caption is trimmed before sending, so a caption of only spaces is sent
                    // as an empty string; the button stays disabled until allUploaded is true.
                    IconButton(
                        onClick = { onConfirm(caption.trim()) },
                        enabled = allUploaded,
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.Send,
                            contentDescription = stringResource(Res.string.chat_send_desc),
                            tint = if (allUploaded) scheme.raw.primary100 else scheme.placeholder,
                        )
                    }
                }
            }
        }
    }

    // Emitted after the main dialog so the quality choice appears above it; on confirm the state
    // is cleared first, closing this dialog before the images are added.
    pendingImageChoice.value?.let { images ->
        ImageQualityChoiceDialog(
            images = images,
            onConfirm = { compress ->
                pendingImageChoice.value = null
                scope.launch { addMoreImageAttachments(images, compress, onAddAttachments) }
            },
            onDismiss = { pendingImageChoice.value = null },
        )
    }
}
