/*
 * Reads and writes the entertainment table, whose rows each name a category through categoryId,
 * using an SqlDriver. selectEntertainmentsByCategoryIds returns a live Query over the items of
 * several categories at once. The generic overload maps each row through a caller lambda, and the
 * plain one builds Entertainment values. upsertEntertainment adds or overwrites one item and
 * deleteAllEntertainments clears the table. Both notify entertainment listeners, so the select
 * runs again after either.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Cached entertainment items; each row belongs to one entertainment_category by categoryId.
 */
public class EntertainmentQueries(
  driver: SqlDriver,
) : SuspendingTransacterImpl(driver) {
  /**
   * Eleven columns are read by position. id and categoryId are required through !!, so a null in
   * either throws, while the remaining nine may be null.
   */
  public fun <T : Any> selectEntertainmentsByCategoryIds(categoryId: Collection<String>, mapper: (
    id: String,
    categoryId: String,
    title: String?,
    type: String?,
    description: String?,
    imageUrl: String?,
    link: String?,
    createdAt: String?,
    isEnabled: Boolean?,
    isProtected: Boolean?,
    excludedFlavors: String?,
  ) -> T): Query<T> = SelectEntertainmentsByCategoryIdsQuery(categoryId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getBoolean(8),
      cursor.getBoolean(9),
      cursor.getString(10)
    )
  }

  public fun selectEntertainmentsByCategoryIds(categoryId: Collection<String>): Query<Entertainment> =
      selectEntertainmentsByCategoryIds(categoryId, ::Entertainment)

  /**
   * As with categories, the parameter enabled fills the isEnabled column.
   */
  public suspend fun upsertEntertainment(
    id: String,
    categoryId: String,
    title: String?,
    type: String?,
    description: String?,
    imageUrl: String?,
    link: String?,
    createdAt: String?,
    enabled: Boolean?,
    isProtected: Boolean?,
    excludedFlavors: String?,
  ): Long {
    // OR REPLACE overwrites a row that clashes on a unique key, so writing an item a second time
    // keeps one row rather than failing.
    val result = driver.execute(2059011267, """
        |INSERT OR REPLACE INTO entertainment(id, categoryId, title, type, description, imageUrl, link, createdAt, isEnabled, isProtected, excludedFlavors)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 11) {
      // The bind indexes 0 to 10 follow the INSERT column list one for one.
      bindString(0, id)
      bindString(1, categoryId)
      bindString(2, title)
      bindString(3, type)
      bindString(4, description)
      bindString(5, imageUrl)
      bindString(6, link)
      bindString(7, createdAt)
      bindBoolean(8, enabled)
      bindBoolean(9, isProtected)
      bindString(10, excludedFlavors)
    }.await()
    // Notification comes after the write is awaited, so a re-run select reads the committed row.
    notifyQueries(2059011267) { emit ->
      emit("entertainment")
    }
    return result
  }

  /**
   * The only delete here clears every item of every category; there is no per-category removal.
   */
  public suspend fun deleteAllEntertainments(): Long {
    val result = driver.execute(1754387627, """DELETE FROM entertainment""", 0).await()
    notifyQueries(1754387627) { emit ->
      emit("entertainment")
    }
    return result
  }

  private inner class SelectEntertainmentsByCategoryIdsQuery<out T : Any>(
    public val categoryId: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("entertainment", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("entertainment", listener = listener)
    }

    /**
     * One placeholder per id, so the SQL text varies with the collection size and gets no fixed
     * statement identifier.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // One placeholder is made per category id, so two ids give (?, ?) bound at indexes 0 and 1.
      val categoryIdIndexes = createArguments(count = categoryId.size)
      // ORDER BY rowid keeps items in insertion order across all the requested categories, not
      // grouped by category.
      return driver.executeQuery(null, """SELECT entertainment.id, entertainment.categoryId, entertainment.title, entertainment.type, entertainment.description, entertainment.imageUrl, entertainment.link, entertainment.createdAt, entertainment.isEnabled, entertainment.isProtected, entertainment.excludedFlavors FROM entertainment WHERE categoryId IN $categoryIdIndexes ORDER BY rowid ASC""", mapper, categoryId.size) {
        categoryId.forEachIndexed { index, categoryId_ ->
          bindString(index, categoryId_)
        }
      }
    }

    override fun toString(): String = "Entertainment.sq:selectEntertainmentsByCategoryIds"
  }
}
