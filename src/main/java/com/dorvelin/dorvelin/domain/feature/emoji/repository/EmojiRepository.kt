package com.dorvelin.dorvelin.domain.feature.emoji.repository

import com.dorvelin.dorvelin.domain.feature.emoji.model.EmojiGroup
import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState

import kotlinx.coroutines.flow.Flow

/**
 * Download progress comes through the DownloadState Flow, and getEmojis returns only the final
 * grouped list.
 */
interface EmojiRepository {

    /**
     * Downloads the emoji list only if it is not cached yet.
     */
    fun ensureEmojisCached(): Flow<DownloadState>

    /** Returns the grouped emoji list. */
    suspend fun getEmojis(): List<EmojiGroup>
}
