/*
 * Keeps one cached form per service in form_cache_entity, holding the form as a JSON string in the
 * data column. getForm returns a live Query keyed by service_id that re-runs whenever upsertForm
 * or deleteAllForms notifies the table. upsertForm replaces the stored form of a service, and
 * deleteAllForms empties the cache.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * One cached service form (as JSON) per service id.
 */
public class FormCacheQueries(
  driver: SqlDriver,
) : SuspendingTransacterImpl(driver) {
  /**
   * Both columns are required, so a null service_id or data throws at the !! assertion.
   */
  public fun <T : Any> getForm(service_id: String, mapper: (service_id: String, `data`: String) -> T): Query<T> =
      GetFormQuery(service_id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  /**
   * This overload maps the row straight into Form_cache_entity, so callers get the JSON text
   * without decoding.
   */
  public fun getForm(service_id: String): Query<Form_cache_entity> = getForm(service_id, ::Form_cache_entity)

  /**
   * REPLACE overwrites the earlier form of the same service.
   */
  public suspend fun upsertForm(service_id: String, data_: String): Long {
    val result = driver.execute(577677375, """
        |INSERT OR REPLACE INTO form_cache_entity(service_id, data)
        |VALUES (?, ?)
        """.trimMargin(), 2) {
      bindString(0, service_id)
      bindString(1, data_)
    }.await()
    // Any getForm query being observed is re-run after this notification, for every service_id and
    // not just the one written.
    notifyQueries(577677375) { emit ->
      emit("form_cache_entity")
    }
    return result
  }

  public suspend fun deleteAllForms(): Long {
    // Removes the forms of every service at once, with nothing to bind.
    val result = driver.execute(-1889233531, """DELETE FROM form_cache_entity""", 0).await()
    notifyQueries(-1889233531) { emit ->
      emit("form_cache_entity")
    }
    return result
  }

  private inner class GetFormQuery<out T : Any>(
    public val service_id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("form_cache_entity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("form_cache_entity", listener = listener)
    }

    /**
     * A service with no cached form yields no rows, so the query gives nothing rather than an
     * error.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(899675918, """SELECT form_cache_entity.service_id, form_cache_entity.data FROM form_cache_entity WHERE service_id = ?""", mapper, 1) {
      bindString(0, service_id)
    }

    override fun toString(): String = "FormCache.sq:getForm"
  }
}
