/*
 * Row model recording a page's total count and page limit.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.ColumnAdapter

data class Post_page_entity(
    val page: Int,
    val total: Int,
    val pageLimit: Int,
) {
    /**
     * Each adapter maps one Int property to its stored Long form.
     */
    class Adapter(
        val pageAdapter: ColumnAdapter<Int, Long>,
        val totalAdapter: ColumnAdapter<Int, Long>,
        val pageLimitAdapter: ColumnAdapter<Int, Long>,
    )
}
