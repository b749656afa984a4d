/*
 * Seeds a local emoji table from a bundled text resource and serves its rows back as grouped
 * emojis. Collecting ensureEmojisCached first is what makes getEmojis return anything. It skips
 * all work when the table already has rows; otherwise it parses the resource with EmojiParser,
 * inserts every emoji in one transaction and reports the outcome as a single DownloadState.
 * getEmojis reads all rows, groups them by group name and keeps the result in memory for later
 * calls.
 */
package com.dorvelin.dorvelin.data.feature.emoji.repository

import app.cash.sqldelight.async.coroutines.awaitAsList
import app.cash.sqldelight.async.coroutines.awaitAsOne
import com.dorvelin.dorvelin.data.feature.emoji.parser.EmojiParser
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.emoji.model.Emoji
import com.dorvelin.dorvelin.domain.feature.emoji.model.EmojiGroup
import com.dorvelin.dorvelin.domain.feature.emoji.repository.EmojiRepository
import com.dorvelin.dorvelin.domain.feature.filestorage.model.DownloadState
import io.ktor.utils.io.ByteReadChannel
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.error_emoji_load_failed
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.jetbrains.compose.resources.getString

class EmojiRepositoryImpl(
    internal val database: KafeDatabase?,
    private val parser: EmojiParser = EmojiParser()
) : EmojiRepository {

    /**
     * Set only after a non-empty read, so an empty table is queried again on the next call instead
     * of being cached as empty.
     */
    private var cachedEmojis: List<EmojiGroup>? = null
    private val emojiFileName = "emoji.txt"


    override fun ensureEmojisCached(): Flow<DownloadState> = flow {
        // A null database counts as zero rows, so the file is still parsed and Completed is
        // emitted even though nothing is stored.
        val count = database?.emojiQueries?.getEmojiCount()?.awaitAsOne() ?: 0L
        if (count > 0) {
            emit(DownloadState.Completed(emojiFileName))
            return@flow
        }

        val state: DownloadState = try {
            val bytes = Res.readBytes("files/$emojiFileName")
            val channel = ByteReadChannel(bytes)
            val groups = parser.parseEmojiFile(channel)
            // A single transaction keeps a failed insert from leaving part of the file behind,
            // which the count check above would then treat as already complete.
            database?.transaction {
                groups.forEach { group ->
                    group.emojis.forEach { emoji ->
                        database.emojiQueries.insertEmoji(
                            code = emoji.code,
                            character = emoji.character,
                            group_name = group.name,
                            subgroup = emoji.subgroup,
                            name = emoji.name
                        )
                    }
                }
            }
            DownloadState.Completed(emojiFileName)
        } catch (e: Exception) {
            // Used only when the caught exception carries no message of its own.
            val defaultMessage = getString(Res.string.error_emoji_load_failed)
            DownloadState.Error(
                e.message ?: defaultMessage
            )
        }
        emit(state)
    }

    override suspend fun getEmojis(): List<EmojiGroup> {
        cachedEmojis?.let { return it }
        val emojis = database?.emojiQueries?.getAllEmojis()?.awaitAsList() ?: emptyList()
        if (emojis.isEmpty()) return emptyList()
        // groupBy keeps groups in the order in which each group's first row arrives from the
        // query.
        val groups = emojis.groupBy { it.group_name }
            .map { (groupName, emojiModes) ->
                EmojiGroup(
                    name = groupName,
                    emojis = emojiModes.map { emoji ->
                        Emoji(
                            code = emoji.code,
                            character = emoji.character,
                            group = emoji.group_name,
                            subgroup = emoji.subgroup,
                            name = emoji.name
                        )
                    }
                )
            }
        cachedEmojis = groups
        return groups
    }

}
