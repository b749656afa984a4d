/*
 * Declares the database as one entry point that exposes a query object per table group and is
 * itself a suspending transacter. Callers build it through invoke by passing a driver plus one
 * column adapter for each table that needs one. They get the async schema from Schema.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.SuspendingTransacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.dorvelin.dorvelin.db.composeApp.schema
import com.dorvelin.dorvelin.db.composeApp.newInstance

interface KafeDatabase : SuspendingTransacter {
  val automatedServiceItemQueries: AutomatedServiceItemQueries

  val automatedServiceQueries: AutomatedServiceQueries

  val categoryQueries: CategoryQueries

  val conversationQueries: ConversationQueries

  val emojiQueries: EmojiQueries

  val entertainmentCategoryQueries: EntertainmentCategoryQueries

  val entertainmentQueries: EntertainmentQueries

  val faqQueries: FaqQueries

  val formCacheQueries: FormCacheQueries

  val homeQueries: HomeQueries

  val messageQueries: MessageQueries

  val networkLogQueries: NetworkLogQueries

  val orderRatingQueries: OrderRatingQueries

  val postQueries: PostQueries

  val staticsQueries: StaticsQueries

  public companion object {
    /**
     * Forwards the driver and all eight adapters to newInstance and returns its result as the
     * KafeDatabase.
     */
    public operator fun invoke(
      driver: SqlDriver,
      automated_serviceAdapter: Automated_service.Adapter,
      category_entityAdapter: Category_entity.Adapter,
      category_service_entityAdapter: Category_service_entity.Adapter,
      conversationAdapter: Conversation.Adapter,
      entertainment_categoryAdapter: Entertainment_category.Adapter,
      messageAdapter: Message.Adapter,
      post_entityAdapter: Post_entity.Adapter,
      post_page_entityAdapter: Post_page_entity.Adapter,
    ): KafeDatabase = KafeDatabase::class.newInstance(driver, automated_serviceAdapter,
        category_entityAdapter, category_service_entityAdapter, conversationAdapter,
        entertainment_categoryAdapter, messageAdapter, post_entityAdapter, post_page_entityAdapter)

    /**
     * Computed on each access through the schema extension; its steps yield
     * QueryResult.AsyncValue, so callers must await them.
     */
    public val Schema: SqlSchema<QueryResult.AsyncValue<Unit>>
      get() = KafeDatabase::class.schema
  }
}
