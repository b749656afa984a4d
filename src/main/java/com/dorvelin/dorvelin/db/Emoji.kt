/*
 * Represents one emoji row whose five text fields are all non-null and need no adapter.
 */
package com.dorvelin.dorvelin.db

data class Emoji(
    val code: String,
    val character: String,
    val group_name: String,
    val subgroup: String,
    val name: String
)
