/*
 * Immutable value for one entertainment category row, with a parent column and a required page
 * number.
 */
package com.dorvelin.dorvelin.db

import app.cash.sqldelight.ColumnAdapter

data class Entertainment_category(
  public val id: String,
  public val title: String?,
  public val type: String?,
  public val description: String?,
  public val isEnabled: Boolean?,
  public val parent: String?,
  public val imageUrl: String?,
  public val createdAt: String?,
  public val updatedAt: String?,
  public val page: Int,
) {
  /**
   * Maps page between the Kotlin Int and the Long stored in the database.
   */
  public class Adapter(
    public val pageAdapter: ColumnAdapter<Int, Long>,
  )
}
