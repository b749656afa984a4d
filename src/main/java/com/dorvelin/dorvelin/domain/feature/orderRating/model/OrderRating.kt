/*
 * Holds one conversation's rating: a score meant to lie from MIN_SCORE to MAX_SCORE, plus an
 * optional comment.
 */
package com.dorvelin.dorvelin.domain.feature.orderRating.model

data class OrderRating(
    val conversationId: String,
    val score: Int,
    val comment: String? = null,
    val createdAt: Long = 0L,
) {
    companion object {
        const val MIN_SCORE = 1
        const val MAX_SCORE = 5
    }
}
