package com.dorvelin.dorvelin.db

import app.cash.sqldelight.Query
import app.cash.sqldelight.SuspendingTransacterImpl
import app.cash.sqldelight.db.SqlDriver

/**
 * The bundled emoji list, loaded once into the Emoji table.
 */
public class EmojiQueries(
  driver: SqlDriver,
) : SuspendingTransacterImpl(driver) {
  /**
   * rowid follows insertion order, so emojis come back grouped as the bundled file lists them.
   */
  public fun <T : Any> getAllEmojis(mapper: (
    code: String,
    character: String,
    group_name: String,
    subgroup: String,
    name: String,
  ) -> T): Query<T> = Query(467695884, arrayOf("Emoji"), driver, "Emoji.sq", "getAllEmojis", "SELECT Emoji.code, Emoji.character, Emoji.group_name, Emoji.subgroup, Emoji.name FROM Emoji ORDER BY rowid ASC") { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)!!
    )
  }

  public fun getAllEmojis(): Query<Emoji> = getAllEmojis(::Emoji)

  public fun getEmojiCount(): Query<Long> = Query(-1723467509, arrayOf("Emoji"), driver, "Emoji.sq", "getEmojiCount", "SELECT COUNT(*) FROM Emoji") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * OR REPLACE keeps one row per code when the file lists a code twice.
   */
  public suspend fun insertEmoji(
    code: String,
    character: String,
    group_name: String,
    subgroup: String,
    name: String,
  ): Long {
    val result = driver.execute(-1054738247, """
        |INSERT OR REPLACE INTO Emoji(code, character, group_name, subgroup, name)
        |VALUES (?, ?, ?, ?, ?)
        """.trimMargin(), 5) {
      bindString(0, code)
      bindString(1, character)
      bindString(2, group_name)
      bindString(3, subgroup)
      bindString(4, name)
    }.await()
    notifyQueries(-1054738247) { emit ->
      emit("Emoji")
    }
    return result
  }
}
