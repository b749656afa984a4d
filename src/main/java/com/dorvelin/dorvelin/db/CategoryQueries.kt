/*
 * Reads and writes two SQLite tables through a SqlDriver: category_entity, whose rows are grouped
 * by an integer page, and category_service_entity, whose rows point to a category by categoryId.
 * Each select returns a lazy Query built from an inner class that binds its argument, runs the SQL
 * and registers listeners on the tables that SQL reads. Each write is a suspend function that
 * awaits the driver's row count and then notifies the table it changed, so live queries on that
 * table run again. The Int columns page and price pass through the injected adapters, encoded to
 * Long on write and decoded on read.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The two adapters are the only conversion between Kotlin Int and stored Long for page and price;
 * changing their encoding changes which existing rows the page filters match.
 */
public class CategoryQueries(
  driver: SqlDriver,
  private val category_entityAdapter: Category_entity.Adapter,
  private val category_service_entityAdapter: Category_service_entity.Adapter,
) : SuspendingTransacterImpl(driver) {
  /**
   * Maps each row by column position, so these cursor indices must follow the SELECT list in
   * SelectCategoriesByPageQuery; id and page are read with !!, and a NULL in either column throws
   * while mapping.
   */
  public fun <T : Any> selectCategoriesByPage(page: Int, mapper: (
    id: String,
    title: String?,
    type: String?,
    description: String?,
    isEnabled: Boolean?,
    parent: String?,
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
      category_entityAdapter.pageAdapter.decode(cursor.getLong(8)!!)
    )
  }

  /**
   * Builds Category_entity directly; the lambda names its last parameter page_ so it does not
   * shadow the page argument.
   */
  public fun selectCategoriesByPage(page: Int): Query<Category_entity> = selectCategoriesByPage(page) { id, title, type, description, isEnabled, parent, createdAt, updatedAt, page_ ->
    Category_entity(
      id,
      title,
      type,
      description,
      isEnabled,
      parent,
      createdAt,
      updatedAt,
      page_
    )
  }

  /**
   * Price is decoded only when the column is not NULL, so a missing price reaches the mapper as
   * null instead of going through the adapter; id and categoryId are read with !! and throw on
   * NULL.
   */
  public fun <T : Any> selectServicesByCategory(categoryId: String, mapper: (
    id: String,
    categoryId: String,
    title: String?,
    price: Int?,
    duration: String?,
    isPaymentRequired: Boolean?,
    isSpecial: Boolean?,
    availableFrom: String?,
    type: String?,
    images: String?,
    forms: String?,
  ) -> T): Query<T> = SelectServicesByCategoryQuery(categoryId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)?.let { category_service_entityAdapter.priceAdapter.decode(it) },
      cursor.getString(4),
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)
    )
  }

  public fun selectServicesByCategory(categoryId: String): Query<Category_service_entity> =
      selectServicesByCategory(categoryId) { id, categoryId_, title, price, duration,
      isPaymentRequired, isSpecial, availableFrom, type, images, forms ->
    Category_service_entity(
      id,
      categoryId_,
      title,
      price,
      duration,
      isPaymentRequired,
      isSpecial,
      availableFrom,
      type,
      images,
      forms
    )
  }

  /**
   * Uses the same column positions and decoding as selectServicesByCategory, but its rows come
   * from a join with category_entity, so a service whose category row is absent or on another page
   * is not returned.
   */
  public fun <T : Any> selectServicesByPage(page: Int, mapper: (
    id: String,
    categoryId: String,
    title: String?,
    price: Int?,
    duration: String?,
    isPaymentRequired: Boolean?,
    isSpecial: Boolean?,
    availableFrom: String?,
    type: String?,
    images: String?,
    forms: String?,
  ) -> T): Query<T> = SelectServicesByPageQuery(page) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getLong(3)?.let { category_service_entityAdapter.priceAdapter.decode(it) },
      cursor.getString(4),
      cursor.getBoolean(5),
      cursor.getBoolean(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getString(9),
      cursor.getString(10)
    )
  }

  /**
   * Rows arrive in whatever order the join yields, as its SQL has no ORDER BY.
   */
  public fun selectServicesByPage(page: Int): Query<Category_service_entity> = selectServicesByPage(page) { id, categoryId, title, price, duration, isPaymentRequired,
      isSpecial, availableFrom, type, images, forms ->
    Category_service_entity(
      id,
      categoryId,
      title,
      price,
      duration,
      isPaymentRequired,
      isSpecial,
      availableFrom,
      type,
      images,
      forms
    )
  }

  /**
   * With INSERT OR REPLACE, a conflict on a uniqueness constraint makes SQLite delete the old row
   * and insert the new one, so every column is overwritten, including any passed as null.
   */
  public suspend fun upsertCategory(
    id: String?,
    title: String?,
    type: String?,
    description: String?,
    isEnabled: Boolean?,
    parent: String?,
    createdAt: String?,
    updatedAt: String?,
    page: Int,
  ): Long {
    val result = driver.execute(45183176, """
        |INSERT OR REPLACE INTO category_entity(id, title, type, description, isEnabled, parent, createdAt, updatedAt, page)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 9) {
      bindString(0, id)
      bindString(1, title)
      bindString(2, type)
      bindString(3, description)
      bindBoolean(4, isEnabled)
      bindString(5, parent)
      bindString(6, createdAt)
      bindString(7, updatedAt)
      // page is the only non-nullable parameter and uses the same adapter as the page filters, so
      // stored and queried values match.
      bindLong(8, category_entityAdapter.pageAdapter.encode(page))
    }
    // Notification follows await, so listeners query again only after the change has completed.
    val rowCount = result.await()
    // SelectServicesByPageQuery also listens to category_entity, so its results refresh after this
    // write too.
    notifyQueries(45183176) { emit ->
      emit("category_entity")
    }
    return rowCount
  }

  /**
   * Removes only category rows; their services stay. Call deleteServicesByPage for the same page
   * first, because its subquery finds services through the category rows this deletes.
   */
  public suspend fun deleteCategoriesByPage(page: Int): Long {
    val result = driver.execute(2054310664, """DELETE FROM category_entity WHERE page = ?""", 1) {
          bindLong(0, category_entityAdapter.pageAdapter.encode(page))
        }
    val rowCount = result.await()
    notifyQueries(2054310664) { emit ->
      emit("category_entity")
    }
    return rowCount
  }

  /**
   * On an empty table this returns 0 and still notifies listeners.
   */
  public suspend fun deleteAllCategories(): Long {
    val result = driver.execute(-991584745, """DELETE FROM category_entity""", 0)
    val rowCount = result.await()
    notifyQueries(-991584745) { emit ->
      emit("category_entity")
    }
    return rowCount
  }

  /**
   * Same replace rule as upsertCategory: a conflicting row is replaced whole, not merged.
   */
  public suspend fun upsertCategoryService(
    id: String?,
    categoryId: String?,
    title: String?,
    price: Int?,
    duration: String?,
    isPaymentRequired: Boolean?,
    isSpecial: Boolean?,
    availableFrom: String?,
    type: String?,
    images: String?,
    forms: String?,
  ): Long {
    val result = driver.execute(1228405965, """
        |INSERT OR REPLACE INTO category_service_entity(id, categoryId, title, price, duration, isPaymentRequired, isSpecial, availableFrom, type, images, forms)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 11) {
      bindString(0, id)
      bindString(1, categoryId)
      bindString(2, title)
      // price?.let keeps a null price as SQL NULL instead of passing it to the adapter.
      bindLong(3, price?.let { category_service_entityAdapter.priceAdapter.encode(it) })
      bindString(4, duration)
      bindBoolean(5, isPaymentRequired)
      bindBoolean(6, isSpecial)
      bindString(7, availableFrom)
      bindString(8, type)
      bindString(9, images)
      bindString(10, forms)
    }
    val rowCount = result.await()
    notifyQueries(1228405965) { emit ->
      emit("category_service_entity")
    }
    return rowCount
  }

  /**
   * With a null categoryId the comparison categoryId = NULL is never true in SQL, so nothing is
   * deleted and 0 is returned.
   */
  public suspend fun deleteServicesByCategory(categoryId: String?): Long {
    val result = driver.execute(759380537, """DELETE FROM category_service_entity WHERE categoryId = ?""", 1) {
          bindString(0, categoryId)
        }
    val rowCount = result.await()
    notifyQueries(759380537) { emit ->
      emit("category_service_entity")
    }
    return rowCount
  }

  public suspend fun deleteAllServices(): Long {
    val result = driver.execute(1341074201, """DELETE FROM category_service_entity""", 0)
    val rowCount = result.await()
    notifyQueries(1341074201) { emit ->
      emit("category_service_entity")
    }
    return rowCount
  }

  /**
   * For example, if categories A and B are on page 2, every service with categoryId A or B is
   * removed. The subquery reads category_entity, so after deleteCategoriesByPage(2) this finds no
   * categories and removes 0 rows.
   */
  public suspend fun deleteServicesByPage(page: Int): Long {
    val result = driver.execute(60994890, """
        |DELETE FROM category_service_entity
        |WHERE categoryId IN (SELECT id FROM category_entity WHERE page = ?)
        """.trimMargin(), 1) {
          bindLong(0, category_entityAdapter.pageAdapter.encode(page))
        }
    val rowCount = result.await()
    notifyQueries(60994890) { emit ->
      emit("category_service_entity")
    }
    return rowCount
  }

  /**
   * Keeps page so the query can run again when notified; it listens only to category_entity, the
   * single table its SQL reads.
   */
  private inner class SelectCategoriesByPageQuery<out T : Any>(
    public val page: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("category_entity", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("category_entity", listener = listener)
    }

    /**
     * createdAt is a String, so ascending order is text order and follows time only if the stored
     * strings sort chronologically.
     */
    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(143407193, """SELECT category_entity.id, category_entity.title, category_entity.type, category_entity.description, category_entity.isEnabled, category_entity.parent, category_entity.createdAt, category_entity.updatedAt, category_entity.page FROM category_entity WHERE page = ? ORDER BY createdAt ASC""", mapper, 1) {
      bindLong(0, category_entityAdapter.pageAdapter.encode(page))
    }

    public override fun toString(): String = "Category.sq:selectCategoriesByPage"
  }

  /**
   * Listens only to category_service_entity, the only table this SQL reads.
   */
  private inner class SelectServicesByCategoryQuery<out T : Any>(
    public val categoryId: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("category_service_entity", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("category_service_entity", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1667819702, """SELECT category_service_entity.id, category_service_entity.categoryId, category_service_entity.title, category_service_entity.price, category_service_entity.duration, category_service_entity.isPaymentRequired, category_service_entity.isSpecial, category_service_entity.availableFrom, category_service_entity.type, category_service_entity.images, category_service_entity.forms FROM category_service_entity WHERE categoryId = ?""", mapper, 1) {
      bindString(0, categoryId)
    }

    public override fun toString(): String = "Category.sq:selectServicesByCategory"
  }

  /**
   * Registers on both tables because the join reads both; changing only a category's page can move
   * its services into or out of this result.
   */
  private inner class SelectServicesByPageQuery<out T : Any>(
    public val page: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    public override fun addListener(listener: Listener) {
      driver.addListener("category_service_entity", "category_entity", listener = listener)
    }

    public override fun removeListener(listener: Listener) {
      driver.removeListener("category_service_entity", "category_entity", listener = listener)
    }

    public override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-548814117, """
    |SELECT S.id, S.categoryId, S.title, S.price, S.duration, S.isPaymentRequired, S.isSpecial, S.availableFrom, S.type, S.images, S.forms
    |FROM category_service_entity S
    |JOIN category_entity C ON S.categoryId = C.id
    |WHERE C.page = ?
    """.trimMargin(), mapper, 1) {
      // The page is encoded as upsertCategory stores it, so page 3 matches rows inserted with page
      // 3.
      bindLong(0, category_entityAdapter.pageAdapter.encode(page))
    }

    public override fun toString(): String = "Category.sq:selectServicesByPage"
  }
}
