/*
 * Registers one Koin singleton that builds the SQLDelight database from a platform driver and
 * wraps it in KafeDatabaseWrapper. The driver comes from the DatabaseDriverFactory resolved out of
 * the container. Each table's generated Adapter gets IntColumnAdapter for its integer columns, so
 * Kotlin Int fields map to stored integer values.
 */
package com.dorvelin.dorvelin.di

import app.cash.sqldelight.adapter.primitive.IntColumnAdapter
import app.cash.sqldelight.db.SqlDriver
import com.dorvelin.dorvelin.data.local.DatabaseDriverFactory
import com.dorvelin.dorvelin.db.Automated_service
import com.dorvelin.dorvelin.db.Category_entity
import com.dorvelin.dorvelin.db.Category_service_entity
import com.dorvelin.dorvelin.db.Conversation
import com.dorvelin.dorvelin.db.Entertainment_category
import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.db.KafeDatabaseWrapper
import com.dorvelin.dorvelin.db.Message
import com.dorvelin.dorvelin.db.Post_entity
import com.dorvelin.dorvelin.db.Post_page_entity
import org.koin.dsl.module

val databaseModule = module {
    // Koin builds this once on first request and then returns the same wrapper, so every consumer
    // shares one driver and one database.
    single {
        KafeDatabaseWrapper(
            (get<DatabaseDriverFactory>().createDriver() as SqlDriver?)?.let {
                // Adding a custom-typed column to a table in the schema adds a parameter to that
                // table's generated Adapter, and that parameter must be supplied here.
                KafeDatabase(
                    driver = it,
                    automated_serviceAdapter = Automated_service.Adapter(
                        pageAdapter = IntColumnAdapter,
                    ),
                    category_entityAdapter = Category_entity.Adapter(
                        pageAdapter = IntColumnAdapter,
                    ),
                    category_service_entityAdapter = Category_service_entity.Adapter(
                        priceAdapter = IntColumnAdapter,
                    ),
                    conversationAdapter = Conversation.Adapter(
                        pageAdapter = IntColumnAdapter,
                    ),
                    entertainment_categoryAdapter = Entertainment_category.Adapter(
                        pageAdapter = IntColumnAdapter,
                    ),
                    messageAdapter = Message.Adapter(
                        file_sizeAdapter = IntColumnAdapter,
                        pageAdapter = IntColumnAdapter,
                    ),
                    post_entityAdapter = Post_entity.Adapter(
                        pageAdapter = IntColumnAdapter,
                        sortIndexAdapter = IntColumnAdapter,
                    ),
                    post_page_entityAdapter = Post_page_entity.Adapter(
                        pageAdapter = IntColumnAdapter,
                        totalAdapter = IntColumnAdapter,
                        pageLimitAdapter = IntColumnAdapter,
                    ),
                )
            }
        )
    }
}
