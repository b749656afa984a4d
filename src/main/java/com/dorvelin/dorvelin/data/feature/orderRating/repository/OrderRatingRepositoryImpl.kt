package com.dorvelin.dorvelin.data.feature.orderRating.repository

import app.cash.sqldelight.async.coroutines.awaitAsOneOrNull

import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.feature.orderRating.model.OrderRating
import com.dorvelin.dorvelin.domain.feature.orderRating.repository.OrderRatingRepository

import kotlin.time.Clock

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores order ratings per conversation in the local database.
 * Saving upserts the rating for the conversation; a missing creation time is
 * replaced by the current time. Without a [database], reads return `null` and
 * saves do nothing.
 */
class OrderRatingRepositoryImpl(
    private val database: KafeDatabase?,
) : OrderRatingRepository {

    override suspend fun getRating(conversationId: String): OrderRating? {
        val dao = database?.orderRatingQueries ?: return null
        return withContext(Dispatchers.Default) {
            dao.selectOrderRating(conversationId)
                .awaitAsOneOrNull()
                ?.let {
                    // The score is stored as a Long and narrowed back to Int here.
                    OrderRating(
                        conversationId = it.conversation_id,
                        score = it.rating.toInt(),
                        comment = it.comment,
                        createdAt = it.created_at,
                    )
                }
        }
    }

    /**
     * Also false when there is no database, since getRating then returns null.
     */
    override suspend fun hasRated(conversationId: String): Boolean =
        getRating(conversationId) != null

    override suspend fun saveRating(rating: OrderRating) {
        val dao = database?.orderRatingQueries ?: return
        withContext(Dispatchers.Default) {
            // Upserting keeps one rating per conversation, and saving again replaces the earlier
            // one. A createdAt of zero or below counts as unset and becomes the current epoch
            // milliseconds.
            dao.upsertOrderRating(
                conversation_id = rating.conversationId,
                rating = rating.score.toLong(),
                comment = rating.comment,
                created_at = rating.createdAt.takeIf { it > 0 } ?: Clock.System.now().toEpochMilliseconds(),
            )
        }
    }
}
