/*
 * Provides typed access to two tables: post_entity rows holding a post's text, page placement and
 * cache time, and post_page_entity rows holding per-page totals and limits. Read methods return
 * Query objects that run their SQL only when executed and turn Long columns into Int through the
 * constructor's adapters. Write methods are suspend functions that await the driver, then emit the
 * touched table name so live queries listening on that name re-run. Update calls only change rows
 * that already exist, so a post row is created with insertPostIfAbsent before its summary, detail
 * or placement is set.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * The adapters convert between Int values and the Long values bound to and read from the integer
 * columns (page, sortIndex, total, pageLimit); every insert, update and select of those columns
 * passes through them.
 */
public class PostQueries(
  driver: SqlDriver,
  private val post_entityAdapter: Post_entity.Adapter,
  private val post_page_entityAdapter: Post_page_entity.Adapter,
) : SuspendingTransacterImpl(driver) {
  /**
   * Cursor indexes follow the SELECT column order; id and cachedAt are asserted non-null with !!,
   * while a null page or sortIndex skips the adapter and stays null.
   */
  public fun <T : Any> selectPostById(id: String, mapper: (
    id: String,
    summary: String?,
    detail: String?,
    page: Int?,
    sortIndex: Int?,
    cachedAt: Long,
  ) -> T): Query<T> = SelectPostByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.let { post_entityAdapter.pageAdapter.decode(it) },
      cursor.getLong(4)?.let { post_entityAdapter.sortIndexAdapter.decode(it) },
      cursor.getLong(5)!!
    )
  }

  public fun selectPostById(id: String): Query<Post_entity> = selectPostById(id, ::Post_entity)

  /**
   * A null page selects posts with no placement, because the query switches to IS; rows come back
   * ordered by sortIndex ascending.
   */
  public fun <T : Any> selectPostsByPage(page: Int?, mapper: (
    id: String,
    summary: String?,
    detail: String?,
    page: Int?,
    sortIndex: Int?,
    cachedAt: Long,
  ) -> T): Query<T> = SelectPostsByPageQuery(page) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.let { post_entityAdapter.pageAdapter.decode(it) },
      cursor.getLong(4)?.let { post_entityAdapter.sortIndexAdapter.decode(it) },
      cursor.getLong(5)!!
    )
  }

  public fun selectPostsByPage(page: Int?): Query<Post_entity> = selectPostsByPage(page, ::Post_entity)

  /**
   * All three columns are asserted non-null, so a null stored value fails with an exception
   * instead of reaching the mapper.
   */
  public fun <T : Any> selectPostPage(page: Int, mapper: (
    page: Int,
    total: Int,
    pageLimit: Int,
  ) -> T): Query<T> = SelectPostPageQuery(page) { cursor ->
    mapper(
      post_page_entityAdapter.pageAdapter.decode(cursor.getLong(0)!!),
      post_page_entityAdapter.totalAdapter.decode(cursor.getLong(1)!!),
      post_page_entityAdapter.pageLimitAdapter.decode(cursor.getLong(2)!!)
    )
  }

  public fun selectPostPage(page: Int): Query<Post_page_entity> = selectPostPage(page, ::Post_page_entity)

  /**
   * INSERT OR IGNORE keeps an existing row untouched; a new row starts empty with cachedAt 0 and
   * no page, so deleteStalePosts with any positive cutoff removes it unless it is updated or
   * placed first.
   */
  public suspend fun insertPostIfAbsent(id: String): Long =
      driver.execute(-291852692, """
      |INSERT OR IGNORE INTO post_entity(id, summary, detail, page, sortIndex, cachedAt)
      |VALUES (?, NULL, NULL, NULL, NULL, 0)
      """.trimMargin(), 1) {
    bindString(0, id)
  }.await().also {
    // Listeners are notified even when the insert was ignored and nothing changed.
    notifyQueries(-291852692) { emit ->
      emit("post_entity")
    }
  }

  /**
   * Writing the summary also refreshes cachedAt, which keeps an unplaced row out of
   * deleteStalePosts for cutoffs at or below that time.
   */
  public suspend fun updatePostSummary(
    summary: String?,
    cachedAt: Long,
    id: String,
  ): Long = driver.execute(55090464, """UPDATE post_entity SET summary = ?, cachedAt = ? WHERE id = ?""", 3) {
    bindString(0, summary)
    bindLong(1, cachedAt)
    bindString(2, id)
  }.await().also {
    notifyQueries(55090464) { emit ->
      emit("post_entity")
    }
  }

  public suspend fun updatePostDetail(
    detail: String?,
    cachedAt: Long,
    id: String,
  ): Long = driver.execute(804686743, """UPDATE post_entity SET detail = ?, cachedAt = ? WHERE id = ?""", 3) {
    bindString(0, detail)
    bindLong(1, cachedAt)
    bindString(2, id)
  }.await().also {
    notifyQueries(804686743) { emit ->
      emit("post_entity")
    }
  }

  /**
   * Unlike the summary and detail updates, placement leaves cachedAt unchanged.
   */
  public suspend fun updatePostPlacement(
    page: Int?,
    sortIndex: Int?,
    id: String,
  ): Long = driver.execute(1681428959, """UPDATE post_entity SET page = ?, sortIndex = ? WHERE id = ?""", 3) {
    bindLong(0, page?.let { post_entityAdapter.pageAdapter.encode(it) })
    bindLong(1, sortIndex?.let { post_entityAdapter.sortIndexAdapter.encode(it) })
    bindString(2, id)
  }.await().also {
    notifyQueries(1681428959) { emit ->
      emit("post_entity")
    }
  }

  public suspend fun clearPostPage(page: Int?): Long =
      driver.execute(null, """UPDATE post_entity SET page = NULL, sortIndex = NULL WHERE page ${ if (page == null) "IS" else "=" } ?""", 1) {
    bindLong(0, page?.let { post_entityAdapter.pageAdapter.encode(it) })
  }.await().also {
    notifyQueries(613816575) { emit ->
      emit("post_entity")
    }
  }

  public suspend fun clearAllPostPages(): Long =
      driver.execute(-238790637, """UPDATE post_entity SET page = NULL, sortIndex = NULL""", 0).await().also {
    notifyQueries(-238790637) { emit ->
      emit("post_entity")
    }
  }

  /**
   * Only unplaced rows are eligible: with cutoff 1000, an unplaced row cached at 999 is deleted,
   * while one cached at 1000, or any row with a page, is kept.
   */
  public suspend fun deleteStalePosts(cachedAt: Long): Long =
      driver.execute(639967394, """DELETE FROM post_entity WHERE page IS NULL AND cachedAt < ?""", 1) {
    bindLong(0, cachedAt)
  }.await().also {
    notifyQueries(639967394) { emit ->
      emit("post_entity")
    }
  }

  public suspend fun deleteAllPosts(): Long =
      driver.execute(1001523610, """DELETE FROM post_entity""", 0).await().also {
    notifyQueries(1001523610) { emit ->
      emit("post_entity")
    }
  }

  /**
   * INSERT OR REPLACE deletes any row that conflicts with the new one on a uniqueness constraint
   * and inserts the new values, so repeated calls overwrite rather than fail.
   */
  public suspend fun upsertPostPage(
    page: Int?,
    total: Int,
    pageLimit: Int,
  ): Long = driver.execute(991693243, """INSERT OR REPLACE INTO post_page_entity(page, total, pageLimit) VALUES (?, ?, ?)""", 3) {
    bindLong(0, page?.let { post_page_entityAdapter.pageAdapter.encode(it) })
    bindLong(1, post_page_entityAdapter.totalAdapter.encode(total))
    bindLong(2, post_page_entityAdapter.pageLimitAdapter.encode(pageLimit))
  }.await().also {
    notifyQueries(991693243) { emit ->
      emit("post_page_entity")
    }
  }

  public suspend fun deleteAllPostPages(): Long =
      driver.execute(-1740628661, """DELETE FROM post_page_entity""", 0).await().also {
    notifyQueries(-1740628661) { emit ->
      emit("post_page_entity")
    }
  }

  /**
   * Each query registers its listeners under the same table name the write methods emit, which is
   * how a write makes the query re-run.
   */
  private inner class SelectPostByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("post_entity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("post_entity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1315962421, """SELECT post_entity.id, post_entity.summary, post_entity.detail, post_entity.page, post_entity.sortIndex, post_entity.cachedAt FROM post_entity WHERE id = ?""", mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Post.sq:selectPostById"
  }

  private inner class SelectPostsByPageQuery<out T : Any>(
    public val page: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("post_entity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("post_entity", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """SELECT post_entity.id, post_entity.summary, post_entity.detail, post_entity.page, post_entity.sortIndex, post_entity.cachedAt FROM post_entity WHERE page ${ if (page == null) "IS" else "=" } ? ORDER BY sortIndex ASC""", mapper, 1) {
      bindLong(0, page?.let { post_entityAdapter.pageAdapter.encode(it) })
    }

    override fun toString(): String = "Post.sq:selectPostsByPage"
  }

  private inner class SelectPostPageQuery<out T : Any>(
    public val page: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("post_page_entity", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("post_page_entity", listener = listener)
    }

    /**
     * page is non-null here, so the SQL is fixed and always compares with =.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1315567480, """SELECT post_page_entity.page, post_page_entity.total, post_page_entity.pageLimit FROM post_page_entity WHERE page = ?""", mapper, 1) {
      bindLong(0, post_page_entityAdapter.pageAdapter.encode(page))
    }

    override fun toString(): String = "Post.sq:selectPostPage"
  }
}
