/*
 * Represents one category row as an immutable value; only id and page are non-null.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.ColumnAdapter

data class Category_entity(
    val id: String,
    val title: String?,
    val type: String?,
    val description: String?,
    val isEnabled: Boolean?,
    val parent: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val page: Int
) {
    /**
     * Holds the conversion the page column needs between Kotlin Int and the stored Long.
     */
    class Adapter(
        val pageAdapter: ColumnAdapter<Int, Long>
    )
}
