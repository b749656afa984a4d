/*
 * Reads picked documents into pending file attachments and drops any that read as empty. It passes
 * the list to the callback only when something remains.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import android.content.Context
import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingAttachmentInput
import com.mohamedrejeb.calf.io.KmpFile
import com.mohamedrejeb.calf.io.getName
import com.mohamedrejeb.calf.io.readByteArray

internal suspend fun loadFileAttachments(
    files: List<KmpFile>,
    onAddMoreAttachments: (List<PendingAttachmentInput>) -> Unit,
    context: Context,
    defaultPdfName: String
) {
    // There is no dispatcher switch here, so each file is read on the coroutine that calls this.
    val attachments = files.mapNotNull { kmpFile ->
        val bytes = kmpFile.readByteArray(context)
        // A file whose name cannot be resolved gets defaultPdfName, whatever its actual type.
        val fileName = kmpFile.getName(context) ?: defaultPdfName
        if (bytes.isNotEmpty()) {
            PendingAttachmentInput(
                bytes = bytes,
                fileName = fileName,
                type = MessageType.FILE
            )
        } else {
            null
        }
    }
    if (attachments.isNotEmpty()) onAddMoreAttachments(attachments)
}
