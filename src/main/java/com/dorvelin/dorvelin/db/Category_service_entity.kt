/*
 * Represents one service row tied to a category through categoryId; only id and categoryId are
 * non-null.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.ColumnAdapter

data class Category_service_entity(
    val id: String,
    val categoryId: String,
    val title: String?,
    val price: Int?,
    val duration: String?,
    val isPaymentRequired: Boolean?,
    val isSpecial: Boolean?,
    val availableFrom: String?,
    val type: String?,
    val images: String?,
    val forms: String?
) {
    /**
     * Converts price between Kotlin Int and the stored Long.
     */
    class Adapter(
        val priceAdapter: ColumnAdapter<Int, Long>
    )
}
