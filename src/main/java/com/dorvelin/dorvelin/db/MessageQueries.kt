/*
 * Reads and writes rows of the message table through a SqlDriver and turns each result row into a
 * Message or a caller-chosen type. Each select method stores its arguments in an inner Query
 * class. That class's execute runs the SQL and passes every cursor row to a mapper lambda, and it
 * listens on the "message" table. Each write method runs one statement, awaits it, then calls
 * notifyQueries with "message" so that every listening query re-runs. All methods share
 * messageAdapter: its pageAdapter converts page between Int and the stored Long, and its
 * file_sizeAdapter decodes file_size on read.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlPreparedStatement

/**
 * Extends SuspendingTransacterImpl, so the write methods are suspend functions and notifyQueries
 * comes from that base class; callers can group several of these writes in one of its
 * transactions.
 */
public class MessageQueries(
  driver: SqlDriver,
  private val messageAdapter: Message.Adapter,
) : SuspendingTransacterImpl(driver) {
  /**
   * Builds a query for one stored page of a conversation. The lambda reads the cursor by position,
   * so index k here must match the k-th column of the SELECT in
   * SelectMessagesByConversationAndPageQuery. Columns 0 (id), 12 (page) and 28 (animationId) are
   * asserted non-null with !!, so a row with NULL in any of them throws while it is mapped.
   * file_size at index 9 is read as a Long, decoded by file_sizeAdapter and narrowed with toInt,
   * and a NULL there stays null.
   */
  public fun <T : Any> selectMessagesByConversationAndPage(
    conversationId: String?,
    page: Int,
    mapper: (
      id: String,
      content: String?,
      createdAt: String?,
      sender: String?,
      type: String?,
      senderType: String?,
      conversationId: String?,
      file_id: String?,
      file_url: String?,
      file_size: Int?,
      file_original_name: String?,
      file_created_at: String?,
      page: Int,
      is_sent_by_me: Boolean?,
      is_sending: Boolean?,
      is_error: Boolean?,
      message_status: String?,
      invoice_id: String?,
      original_amount: Long?,
      discount_amount: Long?,
      payable_amount: Long?,
      status: String?,
      gateway: String?,
      paymentMethod: String?,
      attachments: String?,
      replyTo: String?,
      card_data: String?,
      invoice_json: String?,
      animationId: String,
    ) -> T,
  ): Query<T> = SelectMessagesByConversationAndPageQuery(conversationId, page) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { file_size -> messageAdapter.file_sizeAdapter.decode(file_size).toInt() },
      cursor.getString(10),
      cursor.getString(11),
      messageAdapter.pageAdapter.decode(cursor.getLong(12)!!),
      cursor.getBoolean(13),
      cursor.getBoolean(14),
      cursor.getBoolean(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getLong(18),
      cursor.getLong(19),
      cursor.getLong(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getString(28)!!
    )
  }

  /**
   * Maps the same query straight into Message; conversationId_ and page_ carry underscores only so
   * they don't shadow this method's own parameters.
   */
  public fun selectMessagesByConversationAndPage(conversationId: String?, page: Int): Query<Message>
      = selectMessagesByConversationAndPage(conversationId, page) { id, content, createdAt, sender,
      type, senderType, conversationId_, file_id, file_url, file_size, file_original_name,
      file_created_at, page_, is_sent_by_me, is_sending, is_error, message_status, invoice_id,
      original_amount, discount_amount, payable_amount, status, gateway, paymentMethod, attachments,
      replyTo, card_data, invoice_json, animationId ->
    Message(
      id,
      content,
      createdAt,
      sender,
      type,
      senderType,
      conversationId_,
      file_id,
      file_url,
      file_size,
      file_original_name,
      file_created_at,
      page_,
      is_sent_by_me,
      is_sending,
      is_error,
      message_status,
      invoice_id,
      original_amount,
      discount_amount,
      payable_amount,
      status,
      gateway,
      paymentMethod,
      attachments,
      replyTo,
      card_data,
      invoice_json,
      animationId
    )
  }

  /**
   * Reads a slice of a conversation across every page using LIMIT and OFFSET instead of the stored
   * page column; the column decoding is the same as above and must follow the SELECT order in
   * SelectMessagesByConversationPagedQuery.
   */
  public fun <T : Any> selectMessagesByConversationPaged(
    conversationId: String?,
    limit: Long,
    offset: Long,
    mapper: (
      id: String,
      content: String?,
      createdAt: String?,
      sender: String?,
      type: String?,
      senderType: String?,
      conversationId: String?,
      file_id: String?,
      file_url: String?,
      file_size: Int?,
      file_original_name: String?,
      file_created_at: String?,
      page: Int,
      is_sent_by_me: Boolean?,
      is_sending: Boolean?,
      is_error: Boolean?,
      message_status: String?,
      invoice_id: String?,
      original_amount: Long?,
      discount_amount: Long?,
      payable_amount: Long?,
      status: String?,
      gateway: String?,
      paymentMethod: String?,
      attachments: String?,
      replyTo: String?,
      card_data: String?,
      invoice_json: String?,
      animationId: String,
    ) -> T,
  ): Query<T> = SelectMessagesByConversationPagedQuery(conversationId, limit, offset) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { file_size -> messageAdapter.file_sizeAdapter.decode(file_size).toInt() },
      cursor.getString(10),
      cursor.getString(11),
      messageAdapter.pageAdapter.decode(cursor.getLong(12)!!),
      cursor.getBoolean(13),
      cursor.getBoolean(14),
      cursor.getBoolean(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getLong(18),
      cursor.getLong(19),
      cursor.getLong(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getString(28)!!
    )
  }

  /**
   * Message-typed form of the paged query; limit and offset are passed through unchanged.
   */
  public fun selectMessagesByConversationPaged(
    conversationId: String?,
    limit: Long,
    offset: Long,
  ): Query<Message> = selectMessagesByConversationPaged(conversationId, limit, offset) { id,
      content, createdAt, sender, type, senderType, conversationId_, file_id, file_url, file_size,
      file_original_name, file_created_at, page, is_sent_by_me, is_sending, is_error,
      message_status, invoice_id, original_amount, discount_amount, payable_amount, status,
      gateway, paymentMethod, attachments, replyTo, card_data, invoice_json, animationId ->
    Message(
      id,
      content,
      createdAt,
      sender,
      type,
      senderType,
      conversationId_,
      file_id,
      file_url,
      file_size,
      file_original_name,
      file_created_at,
      page,
      is_sent_by_me,
      is_sending,
      is_error,
      message_status,
      invoice_id,
      original_amount,
      discount_amount,
      payable_amount,
      status,
      gateway,
      paymentMethod,
      attachments,
      replyTo,
      card_data,
      invoice_json,
      animationId
    )
  }

  /**
   * Looks up one message by id; the SQL ends in LIMIT 1, so at most one row reaches the mapper,
   * with the same positional decoding and !! checks as the other selects.
   */
  public fun <T : Any> selectMessageById(id: String, mapper: (
    id: String,
    content: String?,
    createdAt: String?,
    sender: String?,
    type: String?,
    senderType: String?,
    conversationId: String?,
    file_id: String?,
    file_url: String?,
    file_size: Int?,
    file_original_name: String?,
    file_created_at: String?,
    page: Int,
    is_sent_by_me: Boolean?,
    is_sending: Boolean?,
    is_error: Boolean?,
    message_status: String?,
    invoice_id: String?,
    original_amount: Long?,
    discount_amount: Long?,
    payable_amount: Long?,
    status: String?,
    gateway: String?,
    paymentMethod: String?,
    attachments: String?,
    replyTo: String?,
    card_data: String?,
    invoice_json: String?,
    animationId: String,
  ) -> T): Query<T> = SelectMessageByIdQuery(id) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getString(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9)?.let { file_size -> messageAdapter.file_sizeAdapter.decode(file_size).toInt() },
      cursor.getString(10),
      cursor.getString(11),
      messageAdapter.pageAdapter.decode(cursor.getLong(12)!!),
      cursor.getBoolean(13),
      cursor.getBoolean(14),
      cursor.getBoolean(15),
      cursor.getString(16),
      cursor.getString(17),
      cursor.getLong(18),
      cursor.getLong(19),
      cursor.getLong(20),
      cursor.getString(21),
      cursor.getString(22),
      cursor.getString(23),
      cursor.getString(24),
      cursor.getString(25),
      cursor.getString(26),
      cursor.getString(27),
      cursor.getString(28)!!
    )
  }

  /**
   * Message-typed lookup; the Query yields no row when no message has this id, and id_ avoids
   * shadowing the id argument.
   */
  public fun selectMessageById(id: String): Query<Message> = selectMessageById(id) { id_, content,
      createdAt, sender, type, senderType, conversationId, file_id, file_url, file_size,
      file_original_name, file_created_at, page, is_sent_by_me, is_sending, is_error,
      message_status, invoice_id, original_amount, discount_amount, payable_amount, status,
      gateway, paymentMethod, attachments, replyTo, card_data, invoice_json, animationId ->
    Message(
      id_,
      content,
      createdAt,
      sender,
      type,
      senderType,
      conversationId,
      file_id,
      file_url,
      file_size,
      file_original_name,
      file_created_at,
      page,
      is_sent_by_me,
      is_sending,
      is_error,
      message_status,
      invoice_id,
      original_amount,
      discount_amount,
      payable_amount,
      status,
      gateway,
      paymentMethod,
      attachments,
      replyTo,
      card_data,
      invoice_json,
      animationId
    )
  }

  /**
   * Inserts a message, or replaces the row it conflicts with on a unique key, then returns the
   * Long the driver reports for the statement unchanged.
   */
  public suspend fun upsertMessage(
    id: String?,
    content: String?,
    createdAt: String?,
    sender: String?,
    type: String?,
    senderType: String?,
    conversationId: String?,
    page: Int,
    is_sent_by_me: Boolean?,
    is_sending: Boolean?,
    is_error: Boolean?,
    message_status: String?,
    invoice_id: String?,
    original_amount: Long?,
    discount_amount: Long?,
    payable_amount: Long?,
    status: String?,
    gateway: String?,
    paymentMethod: String?,
    attachments: String?,
    replyTo: String?,
    card_data: String?,
    invoice_json: String?,
    animationId: String?,
  ): Long {
    // Binds 24 values whose order must match the column list. file_id, file_url, file_size,
    // file_original_name and file_created_at are not in that list, so this statement never writes
    // them.
    val result = driver.execute(1423955026, """
        |INSERT OR REPLACE INTO message(
        |    id, content, createdAt, sender, type, senderType, conversationId,
        |    page,is_sent_by_me,is_sending, is_error, message_status,
        |    invoice_id ,original_amount ,discount_amount  ,payable_amount , status ,gateway  , paymentMethod,
        |    attachments,
        |    replyTo,
        |    card_data,
        |    invoice_json,
        |    animationId
        |)
        |VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 24) {
          bindString(0, id)
          bindString(1, content)
          bindString(2, createdAt)
          bindString(3, sender)
          bindString(4, type)
          bindString(5, senderType)
          bindString(6, conversationId)
          // page goes through the same pageAdapter the selects use to decode it, so encode and
          // decode must stay in step or page lookups stop matching.
          bindLong(7, messageAdapter.pageAdapter.encode(page))
          bindBoolean(8, is_sent_by_me)
          bindBoolean(9, is_sending)
          bindBoolean(10, is_error)
          bindString(11, message_status)
          bindString(12, invoice_id)
          // The three amounts are bound as raw Long values with no adapter, unlike page and
          // file_size.
          bindLong(13, original_amount)
          bindLong(14, discount_amount)
          bindLong(15, payable_amount)
          bindString(16, status)
          bindString(17, gateway)
          bindString(18, paymentMethod)
          bindString(19, attachments)
          bindString(20, replyTo)
          bindString(21, card_data)
          bindString(22, invoice_json)
          bindString(23, animationId)
        }.await()
    // Runs after the write has completed and tells every Query registered on "message" to re-run,
    // including all three select queries below; inside a transaction, SuspendingTransacterImpl
    // holds the notification until the transaction commits.
    notifyQueries(1423955026) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Deletes a conversation's messages whose createdAt lies between oldest and newest, with both
   * ends inclusive, but keeps any row that is still sending or marked as an error.
   */
  public suspend fun deleteMessagesInRange(
    conversationId: String?,
    oldest: String?,
    newest: String?,
  ): Long {
    // In SQL "= NULL" never matches, so a null conversationId switches the text to "IS ?" to reach
    // rows whose conversationId is NULL. Because the text depends on the argument, no fixed
    // statement identifier is passed. createdAt is compared as text, so the range only means a
    // time span if stored values sort lexically in time order. If oldest is greater than newest,
    // no row matches.
    val result = driver.execute(null, """
        |DELETE FROM message
        |WHERE conversationId ${ if (conversationId == null) "IS" else "=" } ?
        |  AND createdAt >= ?
        |  AND createdAt <= ?
        |  AND (is_sending = 0 OR is_sending IS NULL)
        |  AND (is_error = 0 OR is_error IS NULL)
        """.trimMargin(), 3) {
          bindString(0, conversationId)
          bindString(1, oldest)
          bindString(2, newest)
        }.await()
    notifyQueries(-1343334021) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Deletes the settled rows of one page. For example, page 3 holding two sent rows and one row
   * with is_error = 1 loses the two sent rows and keeps the errored one; a NULL flag counts as
   * settled.
   */
  public suspend fun deleteMessagesByConversationAndPage(conversationId: String?, page: Int): Long {
    val result = driver.execute(null, """
        |DELETE FROM message
        |WHERE conversationId ${ if (conversationId == null) "IS" else "=" } ?
        |  AND page = ?
        |  AND (is_sending = 0 OR is_sending IS NULL)
        |  AND (is_error = 0 OR is_error IS NULL)
        """.trimMargin(), 2) {
          bindString(0, conversationId)
          // The page number is encoded the same way as on insert, so the comparison sees the
          // stored value.
          bindLong(1, messageAdapter.pageAdapter.encode(page))
        }.await()
    notifyQueries(-1677125041) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Unlike the range and page deletes, this removes sending and errored rows too; a null
   * conversationId removes every row whose conversationId is NULL.
   */
  public suspend fun deleteAllMessagesByConversation(conversationId: String?): Long {
    val result = driver.execute(null, """
        |DELETE FROM message WHERE conversationId ${ if (conversationId == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
          bindString(0, conversationId)
        }.await()
    notifyQueries(-1206149002) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Empties the whole table and then notifies every listener on "message".
   */
  public suspend fun deleteAllMessages(): Long {
    val result = driver.execute(-2006019364, """DELETE FROM message""", 0).await()
    notifyQueries(-2006019364) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Here "id = ?" has no IS branch, so a null id matches no row and nothing is deleted.
   */
  public suspend fun deleteMessageById(id: String?): Long {
    val result = driver.execute(1703565640, """DELETE FROM message WHERE id = ?""", 1) {
      bindString(0, id)
    }.await()
    notifyQueries(1703565640) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Sets both flags of one message. A null argument writes NULL, which the select ordering places
   * after both 1 and 0 and which the delete filters treat as neither sending nor errored.
   */
  public suspend fun updateMessageErrorState(
    is_error: Boolean?,
    is_sending: Boolean?,
    id: String?,
  ): Long {
    val result = driver.execute(-1302216447, """
        |UPDATE message
        |SET is_error = ?, is_sending = ?
        |WHERE id = ?
        """.trimMargin(), 3) {
          bindBoolean(0, is_error)
          bindBoolean(1, is_sending)
          bindString(2, id)
        }.await()
    notifyQueries(-1302216447) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Moves a row from oldId to newId and in the same statement sets is_sending and is_error to 0.
   * The row then leaves the top of the select ordering and can be removed by the range and page
   * deletes.
   */
  public suspend fun updateMessageId(newId: String?, oldId: String?): Long {
    val result = driver.execute(1564729011, """
        |UPDATE message
        |SET id = ?, is_sending = 0, is_error = 0
        |WHERE id = ?
        """.trimMargin(), 2) {
          bindString(0, newId)
          bindString(1, oldId)
        }.await()
    notifyQueries(1564729011) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Rewrites content and both flags of one message in a single statement, so listeners never see
   * the new content with the old flags.
   */
  public suspend fun updateMessageContent(
    content: String?,
    is_sending: Boolean?,
    is_error: Boolean?,
    id: String?,
  ): Long {
    val result = driver.execute(1435410913, """
        |UPDATE message
        |SET content = ?, is_sending = ?, is_error = ?
        |WHERE id = ?
        """.trimMargin(), 4) {
          bindString(0, content)
          bindBoolean(1, is_sending)
          bindBoolean(2, is_error)
          bindString(3, id)
        }.await()
    notifyQueries(1435410913) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Changes message_status only while it is not already 'SEEN'. For example, a row at 'SEEN' asked
   * to become 'DELIVERED' is left as it is, while a row at NULL or 'SENT' takes the new value. The
   * driver's result is returned unchanged.
   */
  public suspend fun updateMessageStatus(message_status: String?, id: String?): Long {
    val result = driver.execute(1478432138, """
        |UPDATE message
        |SET message_status = ?
        |WHERE id = ?
        |  AND (message_status IS NULL OR message_status != 'SEEN')
        """.trimMargin(), 2) {
          bindString(0, message_status)
          bindString(1, id)
        }.await()
    notifyQueries(1478432138) { emit ->
      emit("message")
    }
    return result
  }

  /**
   * Holds its arguments so execute can bind them again each time the query re-runs after a
   * notification on "message".
   */
  private inner class SelectMessagesByConversationAndPageQuery<out T : Any>(
    public val conversationId: String?,
    public val page: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the same table name that every write method emits, which is what makes the query
     * refresh after writes.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * Rows with is_sending = 1 come first, then rows with is_error = 1, then the newest createdAt,
     * and id settles ties so equal timestamps keep one order. SQLite treats NULL as lowest, so
     * under DESC a NULL flag sorts after 0. Example: a still-sending row from yesterday lists
     * before a sent row from today.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT message.id, message.content, message.createdAt, message.sender, message.type, message.senderType, message.conversationId, message.file_id, message.file_url, message.file_size, message.file_original_name, message.file_created_at, message.page, message.is_sent_by_me, message.is_sending, message.is_error, message.message_status, message.invoice_id, message.original_amount, message.discount_amount, message.payable_amount, message.status, message.gateway, message.paymentMethod, message.attachments, message.replyTo, message.card_data, message.invoice_json, message.animationId FROM message
    |WHERE conversationId ${ if (conversationId == null) "IS" else "=" } ? AND page = ?
    |ORDER BY is_sending DESC, is_error DESC, createdAt DESC, id DESC
    """.trimMargin(), mapper, 2) {
      bindString(0, conversationId)
      bindLong(1, messageAdapter.pageAdapter.encode(page))
    }

    override fun toString(): String = "Message.sq:selectMessagesByConversationAndPage"
  }

  /**
   * Covers a whole conversation with the same ordering as the page query and takes a window of it
   * with LIMIT and OFFSET.
   */
  private inner class SelectMessagesByConversationPagedQuery<out T : Any>(
    public val conversationId: String?,
    public val limit: Long,
    public val offset: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("message", listener = listener)
    }

    /**
     * With LIMIT 20 OFFSET 40 this returns rows 41 to 60 of the ordered list. Pending and errored
     * rows sort first and count toward the offset, so adding one such row shifts every later
     * window by one. In SQLite a negative LIMIT means no limit.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT message.id, message.content, message.createdAt, message.sender, message.type, message.senderType, message.conversationId, message.file_id, message.file_url, message.file_size, message.file_original_name, message.file_created_at, message.page, message.is_sent_by_me, message.is_sending, message.is_error, message.message_status, message.invoice_id, message.original_amount, message.discount_amount, message.payable_amount, message.status, message.gateway, message.paymentMethod, message.attachments, message.replyTo, message.card_data, message.invoice_json, message.animationId FROM message
    |WHERE conversationId ${ if (conversationId == null) "IS" else "=" } ?
    |ORDER BY is_sending DESC, is_error DESC, createdAt DESC, id DESC
    |LIMIT ? OFFSET ?
    """.trimMargin(), mapper, 3) {
      bindString(0, conversationId)
      bindLong(1, limit)
      bindLong(2, offset)
    }

    override fun toString(): String = "Message.sq:selectMessagesByConversationPaged"
  }

  /**
   * Finds a message by its id; the SQL text never changes with the argument, so execute passes a
   * fixed statement identifier.
   */
  private inner class SelectMessageByIdQuery<out T : Any>(
    public val id: String,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("message", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("message", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1137468073, """
    |SELECT message.id, message.content, message.createdAt, message.sender, message.type, message.senderType, message.conversationId, message.file_id, message.file_url, message.file_size, message.file_original_name, message.file_created_at, message.page, message.is_sent_by_me, message.is_sending, message.is_error, message.message_status, message.invoice_id, message.original_amount, message.discount_amount, message.payable_amount, message.status, message.gateway, message.paymentMethod, message.attachments, message.replyTo, message.card_data, message.invoice_json, message.animationId FROM message WHERE id = ? LIMIT 1
    """.trimMargin(), mapper, 1) {
      bindString(0, id)
    }

    /**
     * Labels the query with the form "Message.sq:<label>" when it is printed, the same form the
     * other two query classes use.
     */
    override fun toString(): String = "Message.sq:selectMessageById"
  }
}
