/*
 * Runs the SQL for the automated_service_item table through an SQLDelight SqlDriver.
 * selectItemsByServices builds a SelectItemsByServicesQuery that listens on the table and reads
 * the rows for a set of service ids. The generic overload maps each cursor row through a caller
 * lambda, and the plain overload builds Automated_service_item values from it. upsertItem writes
 * one row and then notifies the table's listeners, so any live selectItemsByServices query runs
 * again.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Items of the cached automated services; each row belongs to one automated_service by serviceId.
 */
public class AutomatedServiceItemQueries(
  driver: SqlDriver,
) : SuspendingTransacterImpl(driver) {
  /**
   * Columns are read by position in SELECT order. id and serviceId must be non-null, so a null
   * there throws at the !! assertion, while the other seven may be null.
   */
  public fun <T : Any> selectItemsByServices(serviceId: Collection<String>, mapper: (
    id: String,
    serviceId: String,
    title: String?,
    description: String?,
    imageUrl: String?,
    link: String?,
    isEnabled: Boolean?,
    isProtected: Boolean?,
    excludedFlavors: String?,
  ) -> T): Query<T> = SelectItemsByServicesQuery(serviceId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getBoolean(6),
      cursor.getBoolean(7),
      cursor.getString(8)
    )
  }

  public fun selectItemsByServices(serviceId: Collection<String>): Query<Automated_service_item> =
      selectItemsByServices(serviceId, ::Automated_service_item)

  public suspend fun upsertItem(
    id: String,
    serviceId: String,
    title: String?,
    description: String?,
    imageUrl: String?,
    link: String?,
    isEnabled: Boolean?,
    isProtected: Boolean?,
    excludedFlavors: String?,
  ): Long {
    // OR REPLACE deletes any existing row that clashes with the new one on a unique or primary key
    // constraint before inserting, so writing the same item twice leaves a single row.
    val result = driver.execute(-127226936, """
        |INSERT OR REPLACE INTO automated_service_item(id, serviceId, title, description, imageUrl, link, isEnabled, isProtected, excludedFlavors)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
      // Bind indexes start at 0 and follow the column list of the INSERT, so their order must
      // match it.
      bindString(0, id)
      bindString(1, serviceId)
      bindString(2, title)
      bindString(3, description)
      bindString(4, imageUrl)
      bindString(5, link)
      bindBoolean(6, isEnabled)
      bindBoolean(7, isProtected)
      bindString(8, excludedFlavors)
    }.await()
    // Listeners are notified only after the write has completed, so a query that re-runs on the
    // notification sees the new row.
    notifyQueries(-127226936) { emit ->
      emit("automated_service_item")
    }
    return result
  }

  private inner class SelectItemsByServicesQuery<out T : Any>(
    public val serviceId: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("automated_service_item", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("automated_service_item", listener = listener)
    }

    /**
     * One placeholder per id, so the SQL text varies with the collection size and gets no fixed
     * statement identifier.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // createArguments builds the parenthesised placeholder list. For three ids it gives (?, ?,
      // ?), and the loop below binds them at indexes 0 to 2.
      val serviceIdIndexes = createArguments(count = serviceId.size)
      // ORDER BY rowid returns items in the order their rows were inserted. A row rewritten by OR
      // REPLACE is inserted anew.
      return driver.executeQuery(null, """SELECT automated_service_item.id, automated_service_item.serviceId, automated_service_item.title, automated_service_item.description, automated_service_item.imageUrl, automated_service_item.link, automated_service_item.isEnabled, automated_service_item.isProtected, automated_service_item.excludedFlavors FROM automated_service_item WHERE serviceId IN $serviceIdIndexes ORDER BY rowid ASC""", mapper, serviceId.size) {
        serviceId.forEachIndexed { index, serviceId_ ->
          bindString(index, serviceId_)
        }
      }
    }

    override fun toString(): String = "AutomatedServiceItem.sq:selectItemsByServices"
  }
}
