/*
 * Exposes the database schema and a factory as extension members on KClass<KafeDatabase>, reached
 * through KafeDatabase::class. The schema uses QueryResult.AsyncValue, so creating or migrating
 * tables yields a value that must be awaited. newInstance wires a driver and one adapter per table
 * into KafeDatabaseImpl.
 */
package com.dorvelin.dorvelin.db.composeApp

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.dorvelin.dorvelin.db.Automated_service
import com.dorvelin.dorvelin.db.Category_entity
import com.dorvelin.dorvelin.db.Category_service_entity
import com.dorvelin.dorvelin.db.Conversation
import com.dorvelin.dorvelin.db.Entertainment_category
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.db.Message
import com.dorvelin.dorvelin.db.Post_entity
import com.dorvelin.dorvelin.db.Post_page_entity
import kotlin.reflect.KClass

/**
 * Hands back KafeDatabaseImpl.Schema on every access instead of building a new schema object.
 */
public val KClass<KafeDatabase>.schema: SqlSchema<QueryResult.AsyncValue<Unit>>
  get() = KafeDatabaseImpl.Schema

/**
 * Arguments are forwarded by position, so their order here must match the KafeDatabaseImpl
 * constructor; each adapter converts custom column types for its table.
 */
internal fun KClass<KafeDatabase>.newInstance(
  driver: SqlDriver,
  automated_serviceAdapter: Automated_service.Adapter,
  category_entityAdapter: Category_entity.Adapter,
  category_service_entityAdapter: Category_service_entity.Adapter,
  conversationAdapter: Conversation.Adapter,
  entertainment_categoryAdapter: Entertainment_category.Adapter,
  messageAdapter: Message.Adapter,
  post_entityAdapter: Post_entity.Adapter,
  post_page_entityAdapter: Post_page_entity.Adapter,
): KafeDatabase = KafeDatabaseImpl(driver, automated_serviceAdapter, category_entityAdapter,
    category_service_entityAdapter, conversationAdapter, entertainment_categoryAdapter,
    messageAdapter, post_entityAdapter, post_page_entityAdapter)
