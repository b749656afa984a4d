/*
 * Immutable order_rating row: a rating, optional comment and creation time per conversation.
 */
package com.dorvelin.dorvelin.db

data class Order_rating(
    val conversation_id: String,
    val rating: Long,
    val comment: String?,
    val created_at: Long
)
