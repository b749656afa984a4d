/*
 * Rebuilds Post objects from cached rows through the repository's decode, dropping any row whose
 * decode returns null.
 */
package com.dorvelin.dorvelin.data.feature.blog.repository

import com.dorvelin.dorvelin.db.Post_entity
import com.dorvelin.dorvelin.domain.feature.blog.model.Post

internal class DecodeCachedPostsBlock(
    private val rows: List<Post_entity>,
    private val repository: BlogRepositoryImpl,
) {
    operator fun invoke(): List<Post> = buildList {
        rows.forEach { row ->
            val payload = row.summary ?: row.detail
            repository.decode(payload)?.let(::add)
        }
    }
}
