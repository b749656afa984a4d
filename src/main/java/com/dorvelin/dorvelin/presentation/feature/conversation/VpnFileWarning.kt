/*
 * Reports whether an incoming message still waits on a file. It does if a download is running or
 * has failed, or an image's id is in pendingImageIds. It also does if the first voice or PDF
 * attachment with an http url has an id with no local path yet.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation

import com.dorvelin.dorvelin.domain.feature.message.model.AttachmentType
import com.dorvelin.dorvelin.presentation.feature.conversation.model.MessageUiModel
import com.dorvelin.dorvelin.util.PlatformType
import com.dorvelin.dorvelin.util.isHttpUrl
import com.dorvelin.dorvelin.util.platformType

/**
 * Whether an incoming message still has a file that is waiting to be downloaded.
 */
fun MessageUiModel.isIncomingFilePending(
    pendingImageIds: Set<String>,
    cachesPdf: Boolean,
): Boolean {
    // Outgoing, still-sending and failed messages never count as pending.
    if (message.isSentByMe || message.isSending || message.isError) return false

    val attachments = message.attachments.orEmpty().filterNotNull()
    if (attachments.isEmpty()) return false
    if (isDownloading || isDownloadError) return true

    for (attachment in attachments) {
        if (attachment.type == AttachmentType.IMAGE && attachment.id?.let { it in pendingImageIds } == true) return true
    }

    // PDFs qualify only when cachesPdf is true, and any attachment after the first match is not
    // checked.
    val fileAttachment = attachments.firstOrNull { attachment ->
        (attachment.isVoice || (attachment.isPdf && cachesPdf)) &&
            attachment.url?.isHttpUrl() == true
    }
    val fileId = fileAttachment?.id
    return fileId != null && !localPaths.containsKey(fileId)
}

/**
 * Platforms where opened PDFs are cached locally.
 */
fun platformCachesPdf(): Boolean = when (platformType) {
    PlatformType.ANDROID, PlatformType.IOS, PlatformType.JVM -> true
    else -> false
}
