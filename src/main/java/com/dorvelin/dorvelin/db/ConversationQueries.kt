/*
 * Reads and writes rows of the conversation table through a SqlDriver, turning each result row
 * into either a caller-chosen value or a Conversation. Each select method wraps a private Query
 * subclass that keeps its arguments, binds them again every time it runs, and registers listeners
 * on the "conversation" table. Each suspend write runs one statement, awaits the driver's result,
 * then calls notifyQueries with that same table name, so live queries built here are told to
 * re-run. The page column passes through conversationAdapter.pageAdapter: encode on every bind,
 * decode on every read.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

/**
 * Extends SuspendingTransacterImpl, which supplies notifyQueries and lets callers group the
 * suspend writes in a transaction; conversationAdapter is used only for the page column.
 */
public class ConversationQueries(
  driver: SqlDriver,
  private val conversationAdapter: Conversation.Adapter,
) : SuspendingTransacterImpl(driver) {
  /**
   * Reads columns by position 0 to 5, in the order the SELECT lists them. Columns 0 to 3 are taken
   * as non-null, so a null there throws NullPointerException at the !!, while createdAt and
   * lastActivity pass through as null. The same column mapping repeats in every select below, so a
   * change to the column list has to be made in all of them.
   */
  public fun <T : Any> selectConversation(id: String, mapper: (
    id: String,
    queryStatus: String,
    page: Int,
    `data`: String,
    createdAt: String?,
    lastActivity: String?,
  ) -> T): Query<T> = SelectConversationQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      conversationAdapter.pageAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  /**
   * Maps each row straight into Conversation; the lambda names end in underscores where they would
   * otherwise shadow the outer id parameter.
   */
  public fun selectConversation(id: String): Query<Conversation> = selectConversation(id) {
      id_, queryStatus, page, data_, createdAt, lastActivity ->
    Conversation(
      id_,
      queryStatus,
      page,
      data_,
      createdAt,
      lastActivity
    )
  }

  /**
   * Matches rows whose queryStatus equals any value in the collection and whose page equals the
   * given page; the query object keeps both so each re-run binds them again.
   */
  public fun <T : Any> selectConversationsByPage(
    queryStatus: Collection<String>,
    page: Int,
    mapper: (
      id: String,
      queryStatus: String,
      page: Int,
      `data`: String,
      createdAt: String?,
      lastActivity: String?,
    ) -> T
  ): Query<T> = SelectConversationsByPageQuery(queryStatus, page) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      conversationAdapter.pageAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  public fun selectConversationsByPage(queryStatus: Collection<String>, page: Int):
      Query<Conversation> = selectConversationsByPage(queryStatus, page) { id, queryStatus_, page_,
      data_, createdAt, lastActivity ->
    Conversation(
      id,
      queryStatus_,
      page_,
      data_,
      createdAt,
      lastActivity
    )
  }

  /**
   * Filters on status with no page condition, newest lastActivity first; rows with a null
   * lastActivity come last, since SQLite sorts nulls after values in descending order.
   */
  public fun <T : Any> selectConversations(queryStatus: Collection<String>, mapper: (
    id: String,
    queryStatus: String,
    page: Int,
    `data`: String,
    createdAt: String?,
    lastActivity: String?,
  ) -> T): Query<T> = SelectConversationsQuery(queryStatus) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      conversationAdapter.pageAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  public fun selectConversations(queryStatus: Collection<String>): Query<Conversation> =
      selectConversations(queryStatus) { id, queryStatus_, page, data_, createdAt, lastActivity ->
    Conversation(
      id,
      queryStatus_,
      page,
      data_,
      createdAt,
      lastActivity
    )
  }

  /**
   * Filters on page alone, so rows of any queryStatus are returned.
   */
  public fun <T : Any> selectConversationsWithoutStatus(page: Int, mapper: (
    id: String,
    queryStatus: String,
    page: Int,
    `data`: String,
    createdAt: String?,
    lastActivity: String?,
  ) -> T): Query<T> = SelectConversationsWithoutStatusQuery(page) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      conversationAdapter.pageAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  public fun selectConversationsWithoutStatus(page: Int): Query<Conversation> =
      selectConversationsWithoutStatus(page) { id, queryStatus, page_, data_, createdAt,
      lastActivity ->
    Conversation(
      id,
      queryStatus,
      page_,
      data_,
      createdAt,
      lastActivity
    )
  }

  /**
   * Same status filter and ordering as selectConversations, cut to one window: limit 20 with
   * offset 40 gives the 41st to 60th rows of that ordering.
   */
  public fun <T : Any> selectConversationsPaged(
    queryStatus: Collection<String>,
    limit: Long,
    offset: Long,
    mapper: (
      id: String,
      queryStatus: String,
      page: Int,
      `data`: String,
      createdAt: String?,
      lastActivity: String?,
    ) -> T
  ): Query<T> = SelectConversationsPagedQuery(queryStatus, limit, offset) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      conversationAdapter.pageAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  public fun selectConversationsPaged(
    queryStatus: Collection<String>,
    limit: Long,
    offset: Long,
  ): Query<Conversation> = selectConversationsPaged(queryStatus, limit, offset) { id, queryStatus_,
      page, data_, createdAt, lastActivity ->
    Conversation(
      id,
      queryStatus_,
      page,
      data_,
      createdAt,
      lastActivity
    )
  }

  /**
   * Windows over the whole table with no filter; rows keep the lastActivity DESC order, so
   * consecutive offsets page through it.
   */
  public fun <T : Any> selectConversationsPagedWithoutStatus(
    limit: Long,
    offset: Long,
    mapper: (
      id: String,
      queryStatus: String,
      page: Int,
      `data`: String,
      createdAt: String?,
      lastActivity: String?,
    ) -> T
  ): Query<T> = SelectConversationsPagedWithoutStatusQuery(limit, offset) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      conversationAdapter.pageAdapter.decode(cursor.getLong(2)!!),
      cursor.getString(3)!!,
      cursor.getString(4),
      cursor.getString(5)
    )
  }

  public fun selectConversationsPagedWithoutStatus(limit: Long, offset: Long): Query<Conversation> =
      selectConversationsPagedWithoutStatus(limit, offset) { id, queryStatus, page, data_, createdAt,
      lastActivity ->
    Conversation(
      id,
      queryStatus,
      page,
      data_,
      createdAt,
      lastActivity
    )
  }

  /**
   * Returns at most one string, the greatest lastActivity in the column's sort order. Nulls are
   * filtered out first, so the !! in the mapper cannot meet one; an empty table, or one with only
   * null values, yields no row. It reacts to writes because it is built on the conversation table.
   */
  public fun selectLatestConversationActivity(): Query<String> = Query(1953396533,
      arrayOf("conversation"), driver, "Conversation.sq", "selectLatestConversationActivity",
      "SELECT lastActivity FROM conversation\nWHERE lastActivity IS NOT NULL\nORDER BY lastActivity DESC\nLIMIT 1"
      ) { cursor ->
    cursor.getString(0)!!
  }

  /**
   * INSERT OR REPLACE means a row that collides on a unique key is deleted and the new one
   * inserted, so all six columns are overwritten, including createdAt, which becomes null if null
   * is passed.
   */
  public suspend fun upsertConversation(
    id: String,
    queryStatus: String,
    page: Int,
    `data`: String,
    createdAt: String?,
    lastActivity: String?,
  ): Long {
    // await() suspends until the driver finishes; the Long returned is the driver's count of
    // affected rows.
    val result = driver.execute(974281106, """
        |INSERT OR REPLACE INTO conversation(id, queryStatus, page, data, createdAt, lastActivity)
        |VALUES (?, ?, ?, ?, ?, ?)
        """.trimMargin(), 6) {
          bindString(0, id)
          bindString(1, queryStatus)
          // Page is encoded to a Long the same way reads decode it, so the two must stay in step.
          bindLong(2, conversationAdapter.pageAdapter.encode(page))
          bindString(3, data)
          bindString(4, createdAt)
          bindString(5, lastActivity)
    }.await()
    // Runs after the write so listeners on the conversation table re-query and see the new row;
    // without it, live queries would keep showing old data.
    notifyQueries(974281106) { emit ->
      emit("conversation")
    }
    return result
  }

  public suspend fun deleteConversationsByStatus(queryStatus: Collection<String>): Long {
    // createArguments builds one placeholder per status, so two statuses give (?, ?) and the SQL
    // text depends on the collection size.
    val queryStatusIndexes = createArguments(count = queryStatus.size)
    // The identifier is null because the statement text changes with the number of statuses. The
    // parameter count passed must equal the placeholders, here queryStatus.size.
    val result = driver.execute(null, """DELETE FROM conversation WHERE queryStatus IN $queryStatusIndexes""", queryStatus.size) {
          // Statuses bind in the collection's iteration order at indexes 0 to size minus 1.
          queryStatus.forEachIndexed { index, queryStatus_ ->
            bindString(index, queryStatus_)
          }
    }.await()
    notifyQueries(-21565330) { emit ->
      emit("conversation")
    }
    return result
  }

  public suspend fun deleteConversationsByStatusAndPage(queryStatus: Collection<String>, page: Int):
      Long {
    val queryStatusIndexes = createArguments(count = queryStatus.size)
    // The parameter count is one more than the number of statuses, for the trailing page = ?.
    val result = driver.execute(null, """DELETE FROM conversation WHERE queryStatus IN $queryStatusIndexes AND page = ?""", queryStatus.size + 1) {
          queryStatus.forEachIndexed { index, queryStatus_ ->
            bindString(index, queryStatus_)
          }
          // Page binds right after the last status: with statuses [a, b] and page 3, a binds at 0,
          // b at 1 and the encoded page at 2.
          bindLong(queryStatus.size, conversationAdapter.pageAdapter.encode(page))
    }.await()
    notifyQueries(355302584) { emit ->
      emit("conversation")
    }
    return result
  }

  public suspend fun deleteAllConversations(): Long {
    // No parameters and no binder; the result counts every removed row.
    val result = driver.execute(137636410, """DELETE FROM conversation""", 0).await()
    notifyQueries(137636410) { emit ->
      emit("conversation")
    }
    return result
  }

  public suspend fun updateConversationData(`data`: String, id: String): Long {
    // Changes only data and leaves lastActivity untouched, unlike updateConversationSummary. An id
    // with no row updates nothing and returns 0.
    val result = driver.execute(-713928714, """UPDATE conversation SET data = ? WHERE id = ?""", 2)
        {
          bindString(0, data)
          bindString(1, id)
    }.await()
    notifyQueries(-713928714) { emit ->
      emit("conversation")
    }
    return result
  }

  public suspend fun updateConversationSummary(
    `data`: String,
    lastActivity: String?,
    id: String,
  ): Long {
    // Writes data and lastActivity together. Passing null clears lastActivity, which moves the row
    // to the end of every lastActivity DESC ordering and drops it from
    // selectLatestConversationActivity.
    val result = driver.execute(1021957082, """UPDATE conversation SET data = ?, lastActivity = ? WHERE id = ?""",
        3) {
          bindString(0, data)
          bindString(1, lastActivity)
          bindString(2, id)
    }.await()
    notifyQueries(1021957082) { emit ->
      emit("conversation")
    }
    return result
  }

  /**
   * Holds the id so each execute binds it again; listeners attach to the conversation table name,
   * the same name every write in this class emits.
   */
  private inner class SelectConversationQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("conversation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("conversation", listener = listener)
    }

    /**
     * Filters on id; the ORDER BY only matters where more than one row matches.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-760862241, """SELECT conversation.id, conversation.queryStatus, conversation.page, conversation.data, conversation.createdAt, conversation.lastActivity FROM conversation WHERE id = ? ORDER BY lastActivity DESC""",
        mapper, 1) {
      bindString(0, id)
    }

    override fun toString(): String = "Conversation.sq:selectConversation"
  }

  private inner class SelectConversationsByPageQuery<out T : Any>(
    public val queryStatus: Collection<String>,
    public val page: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("conversation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("conversation", listener = listener)
    }

    /**
     * Placeholders are rebuilt on every run from the stored collection, so the SQL and the
     * parameter count (size + 1) stay matched even if the collection changed between runs.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      val queryStatusIndexes = createArguments(count = queryStatus.size)
      return driver.executeQuery(null, """SELECT conversation.id, conversation.queryStatus, conversation.page, conversation.data, conversation.createdAt, conversation.lastActivity FROM conversation WHERE queryStatus IN $queryStatusIndexes AND page = ? ORDER BY lastActivity DESC""",
          mapper, queryStatus.size + 1) {
        queryStatus.forEachIndexed { index, queryStatus_ ->
          bindString(index, queryStatus_)
        }
        // The encoded page takes the index after the last status, as in
        // deleteConversationsByStatusAndPage.
        bindLong(queryStatus.size, conversationAdapter.pageAdapter.encode(page))
      }
    }

    override fun toString(): String = "Conversation.sq:selectConversationsByPage"
  }

  private inner class SelectConversationsQuery<out T : Any>(
    public val queryStatus: Collection<String>,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("conversation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("conversation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // One placeholder per status and no other parameters, so the count passed is exactly
      // queryStatus.size.
      val queryStatusIndexes = createArguments(count = queryStatus.size)
      return driver.executeQuery(null, """SELECT conversation.id, conversation.queryStatus, conversation.page, conversation.data, conversation.createdAt, conversation.lastActivity FROM conversation WHERE queryStatus IN $queryStatusIndexes ORDER BY lastActivity DESC""",
          mapper, queryStatus.size) {
        queryStatus.forEachIndexed { index, queryStatus_ ->
          bindString(index, queryStatus_)
        }
      }
    }

    override fun toString(): String = "Conversation.sq:selectConversations"
  }

  private inner class SelectConversationsWithoutStatusQuery<out T : Any>(
    public val page: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("conversation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("conversation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1424212166, """SELECT conversation.id, conversation.queryStatus, conversation.page, conversation.data, conversation.createdAt, conversation.lastActivity FROM conversation WHERE page = ? ORDER BY lastActivity DESC""",
        mapper, 1) {
      // Page is encoded at bind time in the same way writes encode it, so stored and queried
      // values compare alike.
      bindLong(0, conversationAdapter.pageAdapter.encode(page))
    }

    override fun toString(): String = "Conversation.sq:selectConversationsWithoutStatus"
  }

  private inner class SelectConversationsPagedQuery<out T : Any>(
    public val queryStatus: Collection<String>,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("conversation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("conversation", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> {
      // Built here rather than once, since the status count fixes both the SQL text and the
      // parameter total of size + 2.
      val queryStatusIndexes = createArguments(count = queryStatus.size)
      return driver.executeQuery(null, """
          |SELECT conversation.id, conversation.queryStatus, conversation.page, conversation.data, conversation.createdAt, conversation.lastActivity FROM conversation WHERE queryStatus IN $queryStatusIndexes
          |ORDER BY lastActivity DESC
          |LIMIT ? OFFSET ?
          """.trimMargin(), mapper, queryStatus.size + 2) {
        queryStatus.forEachIndexed { index, queryStatus_ ->
          bindString(index, queryStatus_)
        }
        // Limit and offset follow the statuses: with statuses [a, b], limit 20 and offset 40,
        // limit binds at index 2 and offset at index 3.
        bindLong(queryStatus.size, limit)
        bindLong(queryStatus.size + 1, offset)
      }
    }

    override fun toString(): String = "Conversation.sq:selectConversationsPaged"
  }

  private inner class SelectConversationsPagedWithoutStatusQuery<out T : Any>(
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("conversation", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("conversation", listener = listener)
    }

    /**
     * The SQL text is fixed here, so a statement identifier is passed, unlike the status-filtered
     * variants; limit binds at 0 and offset at 1.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1371484487, """
    |SELECT conversation.id, conversation.queryStatus, conversation.page, conversation.data, conversation.createdAt, conversation.lastActivity FROM conversation
    |ORDER BY lastActivity DESC
    |LIMIT ? OFFSET ?
    """.trimMargin(), mapper, 2) {
      bindLong(0, limit)
      bindLong(1, offset)
    }

    override fun toString(): String = "Conversation.sq:selectConversationsPagedWithoutStatus"
  }
}
