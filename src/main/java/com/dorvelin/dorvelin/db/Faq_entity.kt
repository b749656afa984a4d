/*
 * Holds the cached FAQ row: its id and raw JSON text.
 */
package com.dorvelin.dorvelin.db

data class Faq_entity(
  public val id: Long,
  public val json_content: String,
)
