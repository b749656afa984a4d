/*
 * Builds pending attachments from picked images off the main thread and passes them to the
 * callback.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import com.dorvelin.dorvelin.presentation.feature.conversation.PendingAttachmentInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun addMoreImageAttachments(
    images: List<RawPickedImage>,
    compress: Boolean,
    onAddMoreAttachments: (List<PendingAttachmentInput>) -> Unit
) {
    // Building, including any compression, runs on Dispatchers.Default rather than on the caller's
    // dispatcher.
    val attachments = withContext(Dispatchers.Default) {
        buildAttachmentInputs(images, compress)
    }
    // An empty pick never triggers the callback.
    if (attachments.isNotEmpty()) onAddMoreAttachments(attachments)
}
