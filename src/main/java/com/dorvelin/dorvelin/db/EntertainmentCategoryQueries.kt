/*
 * Reads and writes the entertainment_category table through an SqlDriver. The page column is kept
 * as a Long and converted to and from Int by the pageAdapter of Entertainment_category.Adapter.
 * selectCategoriesByPage returns a live Query over one page's rows in insertion order.
 * upsertCategory, deleteCategoriesByPage and deleteAllCategories each finish by notifying
 * entertainment_category listeners, so those queries run again. The items of a category are kept
 * apart in the entertainment table and are not touched by any method here.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Cached entertainment categories, keyed by the page they came from. Their items live in the
 * entertainment table.
 */
public class EntertainmentCategoryQueries(
  driver: SqlDriver,
  private val entertainment_categoryAdapter: Entertainment_category.Adapter,
) : SuspendingTransacterImpl(driver) {
  /**
   * Ten columns are read by position. id is required through !!, page at position 9 is decoded
   * from its stored Long, and the rest may be null.
   */
  public fun <T : Any> selectCategoriesByPage(page: Int, mapper: (
    id: String,
    title: String?,
    type: String?,
    description: String?,
    isEnabled: Boolean?,
    parent: String?,
    imageUrl: String?,
    createdAt: String?,
    updatedAt: String?,
    page: Int,
  ) -> T): Query<T> = SelectCategoriesByPageQuery(page) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getBoolean(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      entertainment_categoryAdapter.pageAdapter.decode(cursor.getLong(9)!!)
    )
  }

  public fun selectCategoriesByPage(page: Int): Query<Entertainment_category> =
      selectCategoriesByPage(page, ::Entertainment_category)

  /**
   * The parameter enabled is written to the isEnabled column, so the name differs between this
   * call and the row it produces.
   */
  public suspend fun upsertCategory(
    id: String,
    title: String?,
    type: String?,
    description: String?,
    enabled: Boolean?,
    parent: String?,
    imageUrl: String?,
    createdAt: String?,
    updatedAt: String?,
    page: Int,
  ): Long {
    // OR REPLACE overwrites a clashing row instead of failing, so a category sent again on a later
    // fetch leaves one row.
    val result = driver.execute(216468609, """
        |INSERT OR REPLACE INTO entertainment_category(id, title, type, description, isEnabled, parent, imageUrl, createdAt, updatedAt, page)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 10) {
      bindString(0, id)
      bindString(1, title)
      bindString(2, type)
      bindString(3, description)
      bindBoolean(4, enabled)
      bindString(5, parent)
      bindString(6, imageUrl)
      bindString(7, createdAt)
      bindString(8, updatedAt)
      // Encoding page here with the same adapter as the select keeps the two in agreement on the
      // stored value.
      bindLong(9, entertainment_categoryAdapter.pageAdapter.encode(page))
    }.await()
    notifyQueries(216468609) { emit ->
      emit("entertainment_category")
    }
    return result
  }

  public suspend fun deleteCategoriesByPage(page: Int): Long {
    // Removes only the categories cached for one page; their items in the entertainment table
    // stay.
    val result = driver.execute(340860353, """DELETE FROM entertainment_category WHERE page = ?""", 1) {
      bindLong(0, entertainment_categoryAdapter.pageAdapter.encode(page))
    }.await()
    // Listeners are told even when nothing was deleted, so observers re-run and see the page as
    // empty.
    notifyQueries(340860353) { emit ->
      emit("entertainment_category")
    }
    return result
  }

  public suspend fun deleteAllCategories(): Long {
    // Clears all pages of categories at once; the statement has no parameters, hence the count of
    // 0.
    val result = driver.execute(-1901498882, """DELETE FROM entertainment_category""", 0).await()
    notifyQueries(-1901498882) { emit ->
      emit("entertainment_category")
    }
    return result
  }

  private inner class SelectCategoriesByPageQuery<out T : Any>(
    public val page: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("entertainment_category", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("entertainment_category", listener = listener)
    }

    /**
     * rowid follows insertion order, so categories come back in the order the server sent them.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1570043118, """SELECT entertainment_category.id, entertainment_category.title, entertainment_category.type, entertainment_category.description, entertainment_category.isEnabled, entertainment_category.parent, entertainment_category.imageUrl, entertainment_category.createdAt, entertainment_category.updatedAt, entertainment_category.page FROM entertainment_category WHERE page = ? ORDER BY rowid ASC""", mapper, 1) {
      // The page is bound in its encoded form, matching how upsertCategory stored it.
      bindLong(0, entertainment_categoryAdapter.pageAdapter.encode(page))
    }

    override fun toString(): String = "EntertainmentCategory.sq:selectCategoriesByPage"
  }
}
