/*
 * Stores and reads the debug network log in the NetworkLog table through an SqlDriver. insertLog
 * appends one row per exchange or event, with nullable fields for data a given kind lacks.
 * selectAllLogs returns a live, newest-first Query limited to a caller-chosen count. insertLog and
 * deleteAllLogs notify NetworkLog listeners, so an open log view refreshes after each write.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The debug network log: one row per HTTP exchange or socket event.
 */
public class NetworkLogQueries(
  driver: SqlDriver,
) : SuspendingTransacterImpl(driver) {
  /**
   * Newest first, at most value_ rows.
   */
  public fun <T : Any> selectAllLogs(value_: Long, mapper: (
    id: Long,
    type: String,
    direction: String,
    url: String?,
    method_event: String?,
    headers: String?,
    payload: String?,
    query_params: String?,
    timestamp: Long,
    duration: Long?,
    status_code: Long?,
    error_message: String?,
    platform: String,
  ) -> T): Query<T> = SelectAllLogsQuery(value_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getLong(8)!!,
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getString(11),
      cursor.getString(12)!!
    )
  }

  /**
   * Example: a value_ of 50 maps the 50 newest rows into NetworkLog values.
   */
  public fun selectAllLogs(value_: Long): Query<NetworkLog> = selectAllLogs(value_, ::NetworkLog)

  /**
   * id is left to AUTOINCREMENT.
   */
  public suspend fun insertLog(
    type: String,
    direction: String,
    url: String?,
    method_event: String?,
    headers: String?,
    payload: String?,
    query_params: String?,
    timestamp: Long,
    duration: Long?,
    status_code: Long?,
    error_message: String?,
    platform: String,
  ): Long {
    // A plain INSERT with no OR REPLACE, so every call adds a new row and earlier entries are
    // never overwritten.
    val result = driver.execute(-1796119481, """
        |INSERT INTO NetworkLog(type, direction, url, method_event, headers, payload, query_params, timestamp, duration, status_code, error_message, platform)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 12) {
      bindString(0, type)
      bindString(1, direction)
      bindString(2, url)
      bindString(3, method_event)
      bindString(4, headers)
      bindString(5, payload)
      bindString(6, query_params)
      // timestamp is required, while duration and status_code are bound as nullable Longs for
      // entries that have none.
      bindLong(7, timestamp)
      bindLong(8, duration)
      bindLong(9, status_code)
      bindString(10, error_message)
      bindString(11, platform)
    }.await()
    notifyQueries(-1796119481) { emit ->
      emit("NetworkLog")
    }
    return result
  }

  public suspend fun deleteAllLogs(): Long {
    // Empties the whole log in one statement, and the open view is then notified.
    val result = driver.execute(20441921, """DELETE FROM NetworkLog""", 0).await()
    notifyQueries(20441921) { emit ->
      emit("NetworkLog")
    }
    return result
  }

  private inner class SelectAllLogsQuery<out T : Any>(
    public val value_: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("NetworkLog", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("NetworkLog", listener = listener)
    }

    /**
     * Rows logged in the same millisecond keep their insertion order through id.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(948670160, """SELECT NetworkLog.id, NetworkLog.type, NetworkLog.direction, NetworkLog.url, NetworkLog.method_event, NetworkLog.headers, NetworkLog.payload, NetworkLog.query_params, NetworkLog.timestamp, NetworkLog.duration, NetworkLog.status_code, NetworkLog.error_message, NetworkLog.platform FROM NetworkLog ORDER BY timestamp DESC, id DESC LIMIT ?""", mapper, 1) {
      // value_ is bound to LIMIT. In SQLite a negative LIMIT means no upper bound, so -1 returns
      // every row.
      bindLong(0, value_)
    }

    override fun toString(): String = "NetworkLog.sq:selectAllLogs"
  }
}
