/*
 * Creates the SQLite driver that backs KafeDatabase on Android.
 */
package com.dorvelin.dorvelin.data.local

import android.content.Context
import app.cash.sqldelight.async.coroutines.synchronous
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.dorvelin.dorvelin.db.KafeDatabase

class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        // synchronous() adapts the generated schema so this blocking driver can create it in the
        // named file.
        return AndroidSqliteDriver(
            KafeDatabase.Schema.synchronous(),
            context,
            "dorvelin_20.db"
        )
    }
}
