package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * SQLDelight queries for the FAQ entity.
 *
 * Only one row is ever stored (id = 1).
 */
class FaqQueries(
  driver: SqlDriver,
) : SuspendingTransacterImpl(driver) {
  /** Get the cached FAQ row. */
  fun getFaq(): Query<Faq_entity> = getFaq { id, json_content ->
    Faq_entity(
      id = id,
      json_content = json_content,
    )
  }

  /** Get the cached FAQ row, mapped with the given mapper. */
  fun <T : Any> getFaq(mapper: (id: Long, json_content: String) -> T): Query<T> =
    Query(-243020427, arrayOf("faq_entity"), driver, "Faq.sq", "getFaq", "SELECT faq_entity.id, faq_entity.json_content FROM faq_entity WHERE id = 1") { cursor ->
      mapper(
        cursor.getLong(0)!!,
        cursor.getString(1)!!,
      )
    }

  /** Insert or replace the FAQ content. */
  suspend fun upsertFaq(json_content: String): Long {
    // The id is fixed at 1, so REPLACE overwrites the single row instead of adding another.
    val result = driver.execute(-329301582, """
        |INSERT OR REPLACE INTO faq_entity(id, json_content)
        |VALUES (1, ?)
        """.trimMargin(), 1) {
          bindString(0, json_content)
        }.await()
    // Notify listeners of faq_entity so live getFaq queries re-run after the write.
    notifyQueries(-329301582) { emit -> emit("faq_entity") }
    return result
  }

  /** Delete all FAQ data. */
  suspend fun deleteFaq(): Long {
    // Removes every row, not only id 1; getFaq then finds no row.
    val result = driver.execute(720417718, """DELETE FROM faq_entity""", 0).await()
    notifyQueries(720417718) { emit -> emit("faq_entity") }
    return result
  }
}
