/*
 * Maps each picked image to one image attachment in the same order. It uses compressed bytes and
 * name only when compression is requested and yields a result.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingAttachmentInput
import com.dorvelin.dorvelin.util.compressImageIfNeeded

internal fun buildAttachmentInputs(
    images: List<RawPickedImage>,
    compress: Boolean
): List<PendingAttachmentInput> =
    images.map { image ->
        val processed = if (compress) {
            // A null result from compressImageIfNeeded falls back to the original bytes and name
            // below.
            compressImageIfNeeded(image.bytes, image.fileName)
        } else {
            null
        }
        // originalSize always holds the picked size, even when compressed bytes are sent.
        PendingAttachmentInput(
            bytes = processed?.bytes ?: image.bytes,
            fileName = processed?.fileName ?: image.fileName,
            type = MessageType.IMAGE,
            originalSize = image.bytes.size.toLong()
        )
    }
