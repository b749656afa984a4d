/*
 * Pairs a domain Message with screen-only state: local paths, download progress and error flags,
 * and an unread mark; the defaults describe a message with no download started.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.model

import com.dorvelin.dorvelin.domain.feature.message.model.Message
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf

data class MessageUiModel(
    val message: Message,
    val localPaths: ImmutableMap<String, String> = persistentMapOf(),
    val isDownloading: Boolean = false,
    val downloadProgress: Float = 0f,
    val downloadedBytes: Long = 0L,
    val downloadTotalBytes: Long = -1L,
    val isDownloadError: Boolean = false,
    val isUnread: Boolean = false,
) {
    /**
     * Uses id when it is not null, else animationId, so a message without an id still gets a key.
     */
    val messageKey: String
        get() = message.id ?: message.animationId
}
