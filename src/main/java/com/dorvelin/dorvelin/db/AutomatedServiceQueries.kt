/*
 * Reads and writes the automated_service table through an SqlDriver. The page column is stored as
 * a Long and converted to and from Int by the pageAdapter of Automated_service.Adapter.
 * selectServicesByPage returns a Query that listens on the table and reads the rows of one page.
 * upsertService, deleteServicesByPage and deleteAllServices change rows and then notify listeners
 * of automated_service, so live queries run again. None of these methods opens a transaction
 * itself, though the class inherits transaction support from SuspendingTransacterImpl.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Cached automated services (the tools screen), one row per service, keyed by the page it came
 * from.
 */
public class AutomatedServiceQueries(
  driver: SqlDriver,
  private val automated_serviceAdapter: Automated_service.Adapter,
) : SuspendingTransacterImpl(driver) {
  /**
   * The page column at position 8 is read as a Long and decoded back to Int; a null there throws
   * at !!. Only id is required among the other columns.
   */
  public fun <T : Any> selectServicesByPage(page: Int, mapper: (
    id: String,
    title: String?,
    type: String?,
    description: String?,
    isEnabled: Boolean?,
    imageUrl: String?,
    createdAt: String?,
    updatedAt: String?,
    page: Int,
  ) -> T): Query<T> = SelectServicesByPageQuery(page) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getBoolean(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      automated_serviceAdapter.pageAdapter.decode(cursor.getLong(8)!!)
    )
  }

  public fun selectServicesByPage(page: Int): Query<Automated_service> = selectServicesByPage(page, ::Automated_service)

  public suspend fun upsertService(
    id: String,
    title: String?,
    type: String?,
    description: String?,
    isEnabled: Boolean?,
    imageUrl: String?,
    createdAt: String?,
    updatedAt: String?,
    page: Int,
  ): Long {
    // OR REPLACE lets a re-sent service overwrite the row that clashes with it on a unique key
    // instead of failing the insert.
    val result = driver.execute(690300467, """
        |INSERT OR REPLACE INTO automated_service(id, title, type, description, isEnabled, imageUrl, createdAt, updatedAt, page)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
      bindString(0, id)
      bindString(1, title)
      bindString(2, type)
      bindString(3, description)
      bindBoolean(4, isEnabled)
      bindString(5, imageUrl)
      bindString(6, createdAt)
      bindString(7, updatedAt)
      // The page goes through the same encode as the select, so a row written for page 2 is found
      // by selectServicesByPage(2).
      bindLong(8, automated_serviceAdapter.pageAdapter.encode(page))
    }.await()
    notifyQueries(690300467) { emit ->
      emit("automated_service")
    }
    return result
  }

  public suspend fun deleteServicesByPage(page: Int): Long {
    // Only the rows of this page are removed, so other pages stay cached. Listeners are notified
    // even when no row matched.
    val result = driver.execute(1943361474, """DELETE FROM automated_service WHERE page = ?""", 1) {
      bindLong(0, automated_serviceAdapter.pageAdapter.encode(page))
    }.await()
    notifyQueries(1943361474) { emit ->
      emit("automated_service")
    }
    return result
  }

  public suspend fun deleteAllServices(): Long {
    // Clears every page at once; the 0 is the parameter count, because the statement binds
    // nothing.
    val result = driver.execute(-525575263, """DELETE FROM automated_service""", 0).await()
    notifyQueries(-525575263) { emit ->
      emit("automated_service")
    }
    return result
  }

  private inner class SelectServicesByPageQuery<out T : Any>(
    public val page: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("automated_service", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("automated_service", listener = listener)
    }

    /**
     * rowid follows insertion order, so services come back in the order the server sent them.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1333552467, """SELECT automated_service.id, automated_service.title, automated_service.type, automated_service.description, automated_service.isEnabled, automated_service.imageUrl, automated_service.createdAt, automated_service.updatedAt, automated_service.page FROM automated_service WHERE page = ? ORDER BY rowid ASC""", mapper, 1) {
      // Encoding the page exactly as on write keeps the WHERE comparison against the stored Long.
      bindLong(0, automated_serviceAdapter.pageAdapter.encode(page))
    }

    override fun toString(): String = "AutomatedService.sq:selectServicesByPage"
  }
}
