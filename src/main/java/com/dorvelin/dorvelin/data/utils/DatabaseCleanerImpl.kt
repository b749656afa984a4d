/*
 * Clears every locally cached table listed here in one database transaction on a background
 * dispatcher, so callers can suspend on it without blocking the main thread.
 */
package com.dorvelin.dorvelin.data.utils

import com.dorvelin.dorvelin.db.KafeDatabase
import com.dorvelin.dorvelin.domain.utils.DatabaseCleaner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DatabaseCleanerImpl(
    private val database: KafeDatabase?,
) : DatabaseCleaner {

    override suspend fun clearAll() {
        // A missing database makes the call a silent no-op rather than an error.
        if (database == null) return
        withContext(Dispatchers.Default) {
            // All deletes share one transaction, so a failure partway rolls back the earlier ones
            // instead of leaving some tables cleared and others not.
            database.transaction {
                // Clear Categories & Services
                database.categoryQueries.deleteAllCategories()
                database.categoryQueries.deleteAllServices()

                // Clear Conversations
                database.conversationQueries.deleteAllConversations()

                // Clear Home Data
                database.homeQueries.deleteHome()

                // Clear Forms
                database.formCacheQueries.deleteAllForms()

                // Clear Messages Table
                database.messageQueries.deleteAllMessages()

                // Clear Posts & Post Pages
                database.postQueries.deleteAllPosts()
                database.postQueries.deleteAllPostPages()

            }
        }
    }
}
