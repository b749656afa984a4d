/*
 * Wires one SqlDriver into a query object per table group and exposes them through the
 * KafeDatabase interface, with suspending transaction support inherited from
 * SuspendingTransacterImpl. The nested Schema builds the full version-2 layout of tables and
 * indexes in one pass for a fresh database. For an existing database it upgrades step by step,
 * running migrateInternal over the version ranges between any AfterVersion callbacks. Each
 * statement is awaited before the next is issued, so the DDL always runs in the order written.
 */
package com.dorvelin.dorvelin.db.composeApp

import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.dorvelin.dorvelin.db.AutomatedServiceItemQueries
import com.dorvelin.dorvelin.db.AutomatedServiceQueries
import com.dorvelin.dorvelin.db.Automated_service
import com.dorvelin.dorvelin.db.CategoryQueries
import com.dorvelin.dorvelin.db.Category_entity
import com.dorvelin.dorvelin.db.Category_service_entity
import com.dorvelin.dorvelin.db.Conversation
import com.dorvelin.dorvelin.db.ConversationQueries
import com.dorvelin.dorvelin.db.EmojiQueries
import com.dorvelin.dorvelin.db.EntertainmentCategoryQueries
import com.dorvelin.dorvelin.db.EntertainmentQueries
import com.dorvelin.dorvelin.db.Entertainment_category
import com.dorvelin.dorvelin.db.FaqQueries
import com.dorvelin.dorvelin.db.FormCacheQueries
import com.dorvelin.dorvelin.db.HomeQueries
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.db.Message
import com.dorvelin.dorvelin.db.MessageQueries
import com.dorvelin.dorvelin.db.NetworkLogQueries
import com.dorvelin.dorvelin.db.OrderRatingQueries
import com.dorvelin.dorvelin.db.PostQueries
import com.dorvelin.dorvelin.db.Post_entity
import com.dorvelin.dorvelin.db.Post_page_entity
import com.dorvelin.dorvelin.db.StaticsQueries

/**
 * The same driver goes to the transacter and to every query object. Each of the eight adapters is
 * passed only to the query class whose tables it is named after.
 */
internal  class KafeDatabaseImpl(
    driver: SqlDriver,
    automated_serviceAdapter: Automated_service.Adapter,
    category_entityAdapter: Category_entity.Adapter,
    category_service_entityAdapter: Category_service_entity.Adapter,
    conversationAdapter: Conversation.Adapter,
    entertainment_categoryAdapter: Entertainment_category.Adapter,
    messageAdapter: Message.Adapter,
    post_entityAdapter: Post_entity.Adapter,
    post_page_entityAdapter: Post_page_entity.Adapter,
) : SuspendingTransacterImpl(driver), KafeDatabase {
  /**
   * Query objects are built eagerly, once per database instance, and share the driver the
   * transacter was given.
   */
  override val automatedServiceQueries: AutomatedServiceQueries = AutomatedServiceQueries(driver,
      automated_serviceAdapter)

  /**
   * Gets no adapter, since none is supplied for automated_service_item.
   */
  override val automatedServiceItemQueries: AutomatedServiceItemQueries =
      AutomatedServiceItemQueries(driver)

  /**
   * Takes two adapters because this one query class spans category_entity and
   * category_service_entity.
   */
  override val categoryQueries: CategoryQueries = CategoryQueries(driver, category_entityAdapter,
      category_service_entityAdapter)

  override val conversationQueries: ConversationQueries = ConversationQueries(driver,
      conversationAdapter)

  override val emojiQueries: EmojiQueries = EmojiQueries(driver)

  override val entertainmentQueries: EntertainmentQueries = EntertainmentQueries(driver)

  override val entertainmentCategoryQueries: EntertainmentCategoryQueries =
      EntertainmentCategoryQueries(driver, entertainment_categoryAdapter)

  override val faqQueries: FaqQueries = FaqQueries(driver)

  override val formCacheQueries: FormCacheQueries = FormCacheQueries(driver)

  override val homeQueries: HomeQueries = HomeQueries(driver)

  override val messageQueries: MessageQueries = MessageQueries(driver, messageAdapter)

  override val networkLogQueries: NetworkLogQueries = NetworkLogQueries(driver)

  override val orderRatingQueries: OrderRatingQueries = OrderRatingQueries(driver)

  /**
   * Like CategoryQueries, this spans two tables, post_entity and post_page_entity, so it takes
   * both of their adapters.
   */
  override val postQueries: PostQueries = PostQueries(driver, post_entityAdapter,
      post_page_entityAdapter)

  override val staticsQueries: StaticsQueries = StaticsQueries(driver)

  /**
   * Both create and migrate return QueryResult.AsyncValue, so nothing runs until the caller awaits
   * the result.
   */
  object Schema : SqlSchema<QueryResult.AsyncValue<Unit>> {
    // Raising this number needs a matching new branch in migrateInternal, and create must still
    // produce the same layout that migrating up to it would.
    override val version: Long
      get() = 2

    // Builds the latest layout directly and runs no migration steps. The tables lack IF NOT
    // EXISTS, so this works only on an empty database; SQLite fails on a table that already
    // exists.
    override fun create(driver: SqlDriver): QueryResult.AsyncValue<Unit> = QueryResult.AsyncValue {
      // A null identifier means the statement is not cached, and 0 means it binds no parameters.
      // The await makes each statement finish before the next one starts.
      driver.execute(null, """
          |CREATE TABLE automated_service (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    title TEXT,
          |    type TEXT,
          |    description TEXT,
          |    isEnabled INTEGER DEFAULT 0,
          |    imageUrl TEXT,
          |    createdAt TEXT,
          |    updatedAt TEXT,
          |    page INTEGER NOT NULL
          |)
          """.trimMargin(), 0).await()
      // The cascade removes items when their service row is deleted, but only on connections that
      // have SQLite foreign keys switched on.
      driver.execute(null, """
          |CREATE TABLE automated_service_item (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    serviceId TEXT NOT NULL,
          |    title TEXT,
          |    description TEXT,
          |    imageUrl TEXT,
          |    link TEXT,
          |    isEnabled INTEGER DEFAULT 1,
          |    isProtected INTEGER DEFAULT 0,
          |    excludedFlavors TEXT,
          |    FOREIGN KEY(serviceId) REFERENCES automated_service(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0).await()
      driver.execute(null, """
          |CREATE TABLE category_entity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    title TEXT,
          |    type TEXT,
          |    description TEXT,
          |    isEnabled INTEGER DEFAULT 0,
          |    parent TEXT,
          |    createdAt TEXT,
          |    updatedAt TEXT,
          |    page INTEGER NOT NULL
          |)
          """.trimMargin(), 0).await()
      // categoryId has an index but no foreign key, so deleting a category leaves its service rows
      // in place. images and forms hold JSON text, as the inline notes say.
      driver.execute(null, """
          |CREATE TABLE category_service_entity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    categoryId TEXT NOT NULL,
          |    title TEXT,
          |    price INTEGER,
          |    duration TEXT,
          |    isPaymentRequired INTEGER,
          |    isSpecial INTEGER,
          |    availableFrom TEXT,
          |    type TEXT,
          |    images TEXT, -- JSON List<ServiceImage>
          |    forms TEXT -- JSON List<String>
          |)
          """.trimMargin(), 0).await()
      // data is required text, so every conversation insert must supply it.
      driver.execute(null, """
          |CREATE TABLE conversation (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    queryStatus TEXT NOT NULL,
          |    page INTEGER NOT NULL,
          |    data TEXT NOT NULL,
          |    createdAt TEXT,
          |    lastActivity TEXT
          |)
          """.trimMargin(), 0).await()
      driver.execute(null, """
          |CREATE TABLE Emoji (
          |    code TEXT NOT NULL PRIMARY KEY,
          |    character TEXT NOT NULL,
          |    group_name TEXT NOT NULL,
          |    subgroup TEXT NOT NULL,
          |    name TEXT NOT NULL
          |)
          """.trimMargin(), 0).await()
      // This references entertainment_category before that table exists. SQLite allows it because
      // foreign keys are checked when rows change, not when tables are created.
      driver.execute(null, """
          |CREATE TABLE entertainment (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    categoryId TEXT NOT NULL,
          |    title TEXT,
          |    type TEXT,
          |    description TEXT,
          |    imageUrl TEXT,
          |    link TEXT,
          |    createdAt TEXT,
          |    isEnabled INTEGER DEFAULT 1,
          |    isProtected INTEGER DEFAULT 0,
          |    excludedFlavors TEXT,
          |    FOREIGN KEY(categoryId) REFERENCES entertainment_category(id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0).await()
      driver.execute(null, """
          |CREATE TABLE entertainment_category (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    title TEXT,
          |    type TEXT,
          |    description TEXT,
          |    isEnabled INTEGER DEFAULT 0,
          |    parent TEXT,
          |    imageUrl TEXT,
          |    createdAt TEXT,
          |    updatedAt TEXT,
          |    page INTEGER NOT NULL
          |)
          """.trimMargin(), 0).await()
      // With id defaulting to 1, an insert that omits id always targets row 1, so a second plain
      // insert collides on the primary key. home_entity and statics_entity follow the same
      // single-row pattern.
      driver.execute(null, """
          |CREATE TABLE faq_entity (
          |    id INTEGER PRIMARY KEY NOT NULL DEFAULT 1,
          |    json_content TEXT NOT NULL
          |)
          """.trimMargin(), 0).await()
      driver.execute(null, """
          |CREATE TABLE form_cache_entity (
          |    service_id TEXT PRIMARY KEY NOT NULL,
          |    data TEXT NOT NULL
          |)
          """.trimMargin(), 0).await()
      driver.execute(null, """
          |CREATE TABLE home_entity (
          |    id INTEGER PRIMARY KEY NOT NULL DEFAULT 1,
          |    data TEXT NOT NULL
          |)
          """.trimMargin(), 0).await()
      // animationId is NOT NULL with no default, so every insert must provide it. The is_* flags
      // default to 0 when they are omitted.
      driver.execute(null, """
          |CREATE TABLE message (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    content TEXT,
          |    createdAt TEXT,
          |    sender TEXT,
          |    type TEXT,
          |    senderType TEXT,
          |    conversationId TEXT,
          |    file_id TEXT,
          |    file_url TEXT,
          |    file_size INTEGER,
          |    file_original_name TEXT,
          |    file_created_at TEXT,
          |    page INTEGER NOT NULL,
          |    is_sent_by_me INTEGER DEFAULT 0,
          |    is_sending INTEGER DEFAULT 0,
          |    is_error INTEGER DEFAULT 0,
          |    -- Delivery status (sent/delivered/seen). Distinct from the invoice `status` column below.
          |    message_status TEXT,
          |
          |    invoice_id TEXT,
          |    original_amount  INTEGER,
          |    discount_amount  INTEGER,
          |    payable_amount INTEGER,
          |    status TEXT,
          |    gateway  TEXT,
          |    paymentMethod TEXT,
          |    attachments Text,
          |    replyTo TEXT,
          |    card_data TEXT,
          |    invoice_json TEXT,
          |    animationId TEXT NOT NULL
          |)
          """.trimMargin(), 0).await()
      // AUTOINCREMENT keeps ids rising and never reuses them after rows are deleted. timestamp and
      // platform must always be given.
      driver.execute(null, """
          |CREATE TABLE NetworkLog (
          |    id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    type TEXT NOT NULL, -- HTTP or SOCKET
          |    direction TEXT NOT NULL, -- REQUEST, RESPONSE, EMIT, RECEIVE, etc.
          |    url TEXT, -- URL for HTTP, or empty for Socket
          |    method_event TEXT, -- GET/POST for HTTP, Event Name for Socket
          |    headers TEXT, -- JSON string
          |    payload TEXT, -- Body or Data
          |    query_params TEXT,
          |    timestamp INTEGER NOT NULL,
          |    duration INTEGER, -- ms
          |    status_code INTEGER,
          |    error_message TEXT,
          |    platform TEXT NOT NULL
          |)
          """.trimMargin(), 0).await()
      // Keyed by conversation_id, so this holds at most one rating per conversation. Its
      // definition must stay identical to the one migrateInternal creates for version 1 databases.
      driver.execute(null, """
          |CREATE TABLE order_rating (
          |    conversation_id TEXT PRIMARY KEY NOT NULL,
          |    rating INTEGER NOT NULL,
          |    comment TEXT,
          |    created_at INTEGER NOT NULL
          |)
          """.trimMargin(), 0).await()
      // cachedAt falls back to 0 when it is not given, while page may be null.
      driver.execute(null, """
          |CREATE TABLE post_entity (
          |    id TEXT PRIMARY KEY NOT NULL,
          |    summary TEXT,
          |    detail TEXT,
          |    page INTEGER,
          |    sortIndex INTEGER,
          |    cachedAt INTEGER NOT NULL DEFAULT 0
          |)
          """.trimMargin(), 0).await()
      // Holds one row per page number with that page's total and limit.
      driver.execute(null, """
          |CREATE TABLE post_page_entity (
          |    page INTEGER PRIMARY KEY NOT NULL,
          |    total INTEGER NOT NULL,
          |    pageLimit INTEGER NOT NULL
          |)
          """.trimMargin(), 0).await()
      driver.execute(null, """
          |CREATE TABLE statics_entity (
          |    id INTEGER PRIMARY KEY NOT NULL DEFAULT 1,
          |    json_content TEXT NOT NULL
          |)
          """.trimMargin(), 0).await()
      // The indexes come after all the tables. Each one covers a column the query classes can
      // filter or join on, such as page or a parent id.
      driver.execute(null, "CREATE INDEX automated_service_page_idx ON automated_service(page)", 0).await()
      driver.execute(null,
          "CREATE INDEX automated_service_item_serviceId_idx ON automated_service_item(serviceId)", 0).await()
      driver.execute(null, "CREATE INDEX category_entity_page_idx ON category_entity(page)", 0).await()
      driver.execute(null,
          "CREATE INDEX category_service_entity_categoryId_idx ON category_service_entity(categoryId)", 0).await()
      // Under SQLite's leftmost-prefix rule, this composite index serves lookups by queryStatus
      // alone or by queryStatus and page, but not by page alone.
      driver.execute(null,
          "CREATE INDEX conversation_queryStatus_page_idx ON conversation(queryStatus, page)", 0).await()
      driver.execute(null, "CREATE INDEX entertainment_categoryId_idx ON entertainment(categoryId)", 0).await()
      driver.execute(null, "CREATE INDEX entertainment_category_page_idx ON entertainment_category(page)", 0).await()
      driver.execute(null, "CREATE INDEX message_conversation_idx ON message(conversationId)", 0).await()
      driver.execute(null, "CREATE INDEX message_page_idx ON message(page)", 0).await()
      // The column order means rows are grouped by sending state, then error state, then ordered
      // by createdAt.
      driver.execute(null,
          "CREATE INDEX message_sort_idx ON message(is_sending, is_error, createdAt)", 0).await()
      driver.execute(null, "CREATE INDEX post_entity_page_idx ON post_entity(page)", 0).await()
    }

    // Interleaves schema steps with callbacks, so each callback sees the schema exactly at version
    // afterVersion + 1.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.AsyncValue<Unit> = QueryResult.AsyncValue {
      // Tracks the last version reached, so the next step starts exactly where the previous one
      // ended.
      var currentVersion = oldVersion
      // Keeps callbacks whose afterVersion lies in [oldVersion, newVersion) and sorts them
      // ascending. Example: with old 1, new 2 and a callback at 1, migrateInternal(1, 2) runs,
      // then the block runs, and currentVersion becomes 2.
      callbacks.filter { it.afterVersion in oldVersion until newVersion }.sortedBy { it.afterVersion
          }.forEach { callback ->
        migrateInternal(driver, currentVersion, callback.afterVersion + 1).await()
        // The callback runs only after the steps up to and including its version have completed.
        callback.block(driver)
        // Moves the start of the next step past this callback's version, so no step runs twice.
        currentVersion = callback.afterVersion + 1
      }
      // Covers any range after the last callback, or the whole range when there are no callbacks.
      // Example: old 1, new 2 with no callbacks gives a single migrateInternal(1, 2).
      if (currentVersion < newVersion) {
        migrateInternal(driver, currentVersion, newVersion).await()
      }
    }

    // Each step is guarded by a test on whether the range crosses that version boundary. The only
    // step so far adds order_rating on the way to version 2.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.AsyncValue<Unit> = QueryResult.AsyncValue {
      // True for any range that starts at or below 1 and ends above 1. So (0, 2) and (1, 2) both
      // add the table, while (2, 2) does not.
      if (oldVersion <= 1 && newVersion > 1) {
        // IF NOT EXISTS makes this step harmless when the table is already there, for example when
        // create has already built it.
        driver.execute(null, """
            |CREATE TABLE IF NOT EXISTS order_rating (
            |    conversation_id TEXT PRIMARY KEY NOT NULL,
            |    rating INTEGER NOT NULL,
            |    comment TEXT,
            |    created_at INTEGER NOT NULL
            |)
            """.trimMargin(), 0).await()
      }
    }
  }
}
