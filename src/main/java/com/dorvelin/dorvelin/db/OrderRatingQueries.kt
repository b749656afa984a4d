/*
 * Reads and writes the order_rating table through a SQLDelight driver. Reads are returned as Query
 * objects that listen on the "order_rating" table name. Each write runs its statement, awaits the
 * row count, and then notifies that same table name. Because the names match, live
 * selectOrderRating queries re-run after every upsert or delete.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class OrderRatingQueries(
    driver: SqlDriver
) : SuspendingTransacterImpl(driver) {
    /**
     * Columns arrive in SELECT order. The conversation_id, rating and created_at columns are
     * asserted non-null with !!, so a NULL in any of them throws, while comment passes through as
     * nullable.
     */
    public fun <T : Any> selectOrderRating(conversation_id: String, mapper: (
        conversation_id: String,
        rating: Long,
        comment: String?,
        created_at: Long,
    ) -> T): Query<T> = SelectOrderRatingQuery(conversation_id) { cursor ->
        mapper(
            cursor.getString(0)!!,
            cursor.getLong(1)!!,
            cursor.getString(2),
            cursor.getLong(3)!!
        )
    }

    /**
     * Convenience overload that maps each row straight into Order_rating.
     */
    public fun selectOrderRating(conversation_id: String): Query<Order_rating> =
            selectOrderRating(conversation_id) { conversation_id_, rating, comment, created_at ->
        Order_rating(
            conversation_id_,
            rating,
            comment,
            created_at
        )
    }

    public suspend fun upsertOrderRating(
        conversation_id: String,
        rating: Long,
        comment: String?,
        created_at: Long,
    ): Long {
        // INSERT OR REPLACE swaps out any existing row whose unique constraint conflicts. The
        // returned Long is the affected-row count from await.
        val result = driver.execute(1_561_760_210, """
            |INSERT OR REPLACE INTO order_rating(conversation_id, rating, comment, created_at)
            |VALUES (?, ?, ?, ?)
            """.trimMargin(), 4) {
          bindString(0, conversation_id)
          bindLong(1, rating)
          // bindString accepts a null comment, which stores SQL NULL.
          bindString(2, comment)
          bindLong(3, created_at)
        }.await()
        // Notifying only after await means listeners re-query against data the write has already
        // committed.
        notifyQueries(1_561_760_210) { emit ->
            emit("order_rating")
        }
        return result
    }

    public suspend fun deleteAllOrderRatings(): Long {
        // Removes every row and returns how many were deleted, so an empty table yields 0.
        val result = driver.execute(1_461_515_092, """DELETE FROM order_rating""", 0).await()
        notifyQueries(1_461_515_092) { emit ->
            emit("order_rating")
        }
        return result
    }

    /**
     * Declared inner so it can reach the enclosing driver; listener registration is keyed by table
     * name, not by conversation_id.
     */
    private inner class SelectOrderRatingQuery<out T : Any>(
        public val conversation_id: String,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        override fun addListener(listener: Query.Listener) {
            driver.addListener("order_rating", listener = listener)
        }

        override fun removeListener(listener: Query.Listener) {
            driver.removeListener("order_rating", listener = listener)
        }

        /**
         * Runs each time results are read, binding conversation_id to the single placeholder at
         * index 0.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(-1_680_800_795, """
        |SELECT order_rating.conversation_id, order_rating.rating, order_rating.comment, order_rating.created_at FROM order_rating WHERE conversation_id = ?
        """.trimMargin(), mapper, 1) {
          bindString(0, conversation_id)
        }

        /**
         * Label naming the source file and query, shown when the query is printed.
         */
        override fun toString(): String = "OrderRating.sq:selectOrderRating"
    }
}
