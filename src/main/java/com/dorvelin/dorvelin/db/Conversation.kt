/*
 * Represents one conversation row; every field except createdAt and lastActivity is non-null.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.ColumnAdapter

data class Conversation(
    val id: String,
    val queryStatus: String,
    val page: Int,
    val data_: String,
    val createdAt: String?,
    val lastActivity: String?
) {
    /**
     * Maps page between Int and the stored Long.
     */
    class Adapter(
        val pageAdapter: ColumnAdapter<Int, Long>
    )
}
