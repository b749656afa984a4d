/*
 * Reads, writes and clears a single JSON row in statics_entity kept at id 1, and each write
 * notifies listeners on that table so live queries re-run.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class StaticsQueries(
    driver: SqlDriver,
) : SuspendingTransacterImpl(driver) {
    /**
     * The non-null assertions rely on both selected columns holding values; an absent row gives an
     * empty result instead.
     */
    public fun <T : Any> getStatics(mapper: (id: Long, json_content: String) -> T): Query<T> = Query(
        127664275,
        arrayOf("statics_entity"),
        driver,
        "Statics.sq",
        "getStatics",
        "SELECT statics_entity.id, statics_entity.json_content FROM statics_entity WHERE id = 1",
    ) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1)!!
        )
    }

    public fun getStatics(): Query<Statics_entity> = getStatics { id, json_content ->
        Statics_entity(
            id,
            json_content
        )
    }

    public suspend fun upsertStatics(json_content: String): Long {
        // INSERT OR REPLACE with the fixed id 1 keeps at most one row, overwriting earlier
        // content.
        val result = driver.execute(1231259666, """
            |INSERT OR REPLACE INTO statics_entity(id, json_content)
            |VALUES (1, ?)
            """.trimMargin(), 1) {
                bindString(0, json_content)
        }.await()
        // Notification comes after the awaited write so observers re-query only once the change
        // has landed.
        notifyQueries(1231259666) { emit ->
            emit("statics_entity")
        }
        return result
    }

    public suspend fun deleteStatics(): Long {
        // Removes every row in the table, not only id 1.
        val result = driver.execute(505698326, """DELETE FROM statics_entity""", 0).await()
        notifyQueries(505698326) { emit ->
            emit("statics_entity")
        }
        return result
    }
}
