package com.dorvelin.dorvelin.data.feature.blog.repository

import app.cash.sqldelight.SuspendingTransactionWithoutReturn
import com.dorvelin.dorvelin.db.KafeDatabase

/**
 * One atomic write for all encoded posts.
 */
internal class CachePostsTransaction(
    private val encoded: List<Pair<String, String>>,
    private val db: KafeDatabase,
    private val now: Long,
) {
    /**
     * No page placement or page metadata is touched here, so existing positions stay. An empty
     * list writes nothing.
     */
    suspend operator fun invoke(tx: SuspendingTransactionWithoutReturn) {
        for ((id, payload) in encoded) {
            // Insert new rows only; then refresh the summary payload on
            // every row (new or existing) and start its TTL.
            db.postQueries.insertPostIfAbsent(id)
            db.postQueries.updatePostSummary(payload, now, id)
        }
    }
}
