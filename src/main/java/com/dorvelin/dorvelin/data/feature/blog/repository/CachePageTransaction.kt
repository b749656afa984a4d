package com.dorvelin.dorvelin.data.feature.blog.repository

import app.cash.sqldelight.SuspendingTransactionWithoutReturn
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.blog.model.Post
import com.dorvelin.dorvelin.domain.utils.PagedItems

/**
 * One atomic write: drop the stale page mapping (and stale posts, on
 * page 1's full refresh), insert each post, refresh its summary and
 * placement, then record the page's metadata.
 */
internal class CachePageTransaction(
    private val page: Int,
    private val db: KafeDatabase,
    private val now: Long,
    private val encoded: List<Triple<String, String, Int>>,
    private val paged: PagedItems<Post>,
) {
    suspend operator fun invoke(tx: SuspendingTransactionWithoutReturn) {
        if (page == 1) {
            // A full refresh of page 1 drops every page placement and
            // the page metadata before the new rows are written.
            db.postQueries.clearAllPostPages()
            db.postQueries.deleteAllPostPages()
            // Sweep posts whose cache time is older than seven days.
            db.postQueries.deleteStalePosts(now - 604_800_000L)
        } else {
            // Later pages clear only their own mapping, so the placements of other pages survive.
            db.postQueries.clearPostPage(page)
        }
        for ((id, payload, position) in encoded) {
            // The row must exist before the two updates, which would otherwise change nothing for
            // a new id.
            db.postQueries.insertPostIfAbsent(id)
            db.postQueries.updatePostSummary(payload, now, id)
            // Position is the 0-based index set by the encoder, so the stored order follows the
            // fetched order.
            db.postQueries.updatePostPlacement(page, position, id)
        }
        // A limit of zero or less falls back to a page size of 10.
        val pageSize = if (paged.limit > 0) paged.limit else 10
        db.postQueries.upsertPostPage(page, paged.total, pageSize)
    }
}
