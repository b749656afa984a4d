/*
 * Answers whether a conversation already has a rating by passing the id straight to the
 * repository's hasRated, with no checks of its own.
 */
package com.dorvelin.dorvelin.domain.feature.orderRating.useCase

import com.dorvelin.dorvelin.domain.feature.orderRating.repository.OrderRatingRepository

class HasRatedOrderUseCase(
    private val repository: OrderRatingRepository,
) {
    suspend operator fun invoke(conversationId: String): Boolean =
        repository.hasRated(conversationId)
}
