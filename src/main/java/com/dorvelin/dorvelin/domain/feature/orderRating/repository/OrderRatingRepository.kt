/*
 * Declares storage for order ratings keyed by conversation id: save a rating, check whether one
 * exists, or read it back as nullable.
 */
package com.dorvelin.dorvelin.domain.feature.orderRating.repository

import com.dorvelin.dorvelin.domain.feature.orderRating.model.OrderRating

interface OrderRatingRepository {
    suspend fun saveRating(rating: OrderRating)
    suspend fun hasRated(conversationId: String): Boolean
    suspend fun getRating(conversationId: String): OrderRating?
}
