/*
 * Checks a rating request and, if it passes, builds an OrderRating and hands it to the repository.
 */
package com.dorvelin.dorvelin.domain.feature.orderRating.useCase

import com.dorvelin.dorvelin.domain.feature.orderRating.model.OrderRating
import com.dorvelin.dorvelin.domain.feature.orderRating.repository.OrderRatingRepository

class SaveOrderRatingUseCase(
    private val repository: OrderRatingRepository,
) {
    suspend operator fun invoke(conversationId: String, score: Int, comment: String? = null) {
        // A score out of range, such as 0 or 6, is dropped without saving, and the caller gets no
        // error.
        if (score !in OrderRating.MIN_SCORE..OrderRating.MAX_SCORE) return
        if (conversationId.isBlank()) return
        // A blank comment is stored as null, and createdAt keeps its default of 0.
        repository.saveRating(
            OrderRating(
                conversationId = conversationId,
                score = score,
                comment = comment?.takeIf { it.isNotBlank() },
            )
        )
    }
}
