/*
 * Immutable value for one entertainment row, linked to its category through categoryId.
 */
package com.dorvelin.dorvelin.db

/**
 * Only id and categoryId are non-null; every other column may be null.
 */
data class Entertainment(
  public val id: String,
  public val categoryId: String,
  public val title: String?,
  public val type: String?,
  public val description: String?,
  public val imageUrl: String?,
  public val link: String?,
  public val createdAt: String?,
  public val isEnabled: Boolean?,
  public val isProtected: Boolean?,
  public val excludedFlavors: String?,
)
