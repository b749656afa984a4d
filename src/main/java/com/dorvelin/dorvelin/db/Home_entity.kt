/*
 * One home_entity row, holding its id and the stored data text.
 */
package com.dorvelin.dorvelin.db

data class Home_entity(
    val id: Long,
    val data_: String,
)
