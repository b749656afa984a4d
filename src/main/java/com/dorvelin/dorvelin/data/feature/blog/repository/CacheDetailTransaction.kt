package com.dorvelin.dorvelin.data.feature.blog.repository

import app.cash.sqldelight.SuspendingTransactionWithoutReturn
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.blog.model.Post

/**
 * One atomic write: ensure the row exists, store the full detail
 * payload, and start its TTL.
 */
internal class CacheDetailTransaction(
    private val db: KafeDatabase,
    private val merged: Post,
    private val payload: String,
    private val now: Long,
) {
    /**
     * Inserting first guarantees a row exists, so the update below always has a row to write to,
     * even for a post never seen in a list.
     */
    suspend operator fun invoke(tx: SuspendingTransactionWithoutReturn) {
        db.postQueries.insertPostIfAbsent(merged.id)
        // Only the detail payload and its time change here; page placement and summary are left as
        // they were.
        db.postQueries.updatePostDetail(payload, now, merged.id)
    }
}
