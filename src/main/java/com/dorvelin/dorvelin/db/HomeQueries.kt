/*
 * Reads, replaces and clears the home row with id 1 in home_entity through a suspending driver.
 * Each write awaits the driver, then notifies home_entity listeners, so a Query from getHome,
 * which watches that table, is told to re-run.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.SqlDriver

public class HomeQueries(
  driver: SqlDriver,
) : SuspendingTransacterImpl(driver) {
  /**
   * A null id or data in the row throws at these !! asserts.
   */
  public fun <T : Any> getHome(mapper: (id: Long, data: String) -> T): Query<T> = Query(1_283_120_697,
      arrayOf("home_entity"), driver, "Home.sq", "getHome", "SELECT home_entity.id, home_entity.data FROM home_entity WHERE id = 1") { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  }

  public fun getHome(): Query<Home_entity> = getHome { id, data_ ->
    Home_entity(
      id,
      data_
    )
  }

  public suspend fun upsertHome(data_: String): Long = driver.execute(1_692_956_490, """
      |INSERT OR REPLACE INTO home_entity(id, data)
      |VALUES (1, ?)
      """.trimMargin(), 1) {
        bindString(0, data_)
  }.await().also {
    notifyQueries(1_692_956_490) { emit ->
      emit("home_entity")
    }
  }

  /**
   * Deletes every row in the table, not only the one with id 1.
   */
  public suspend fun deleteHome(): Long = driver.execute(-125_483_578, """DELETE FROM home_entity""", 0).await().also {
    notifyQueries(-125_483_578) { emit ->
      emit("home_entity")
    }
  }
}
