/*
 * Holds one automated-service row, where only id and page are non-null.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.ColumnAdapter

data class Automated_service(
    val id: String,
    val title: String?,
    val type: String?,
    val description: String?,
    val isEnabled: Boolean?,
    val imageUrl: String?,
    val createdAt: String?,
    val updatedAt: String?,
    val page: Int
) {
    /**
     * Supplies the conversion for page between the Kotlin Int and the stored Long.
     */
    class Adapter(val pageAdapter: ColumnAdapter<Int, Long>)
}
