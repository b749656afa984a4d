/*
 * Row model for a cached post, with a nested holder of column adapters.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.ColumnAdapter

data class Post_entity(
    val id: String,
    val summary: String?,
    val detail: String?,
    val page: Int?,
    val sortIndex: Int?,
    val cachedAt: Long,
) {
    /**
     * Adapters convert the Int page and sortIndex properties to and from stored Long values.
     */
    class Adapter(
        val pageAdapter: ColumnAdapter<Int, Long>,
        val sortIndexAdapter: ColumnAdapter<Int, Long>,
    )
}
