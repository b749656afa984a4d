/*
 * Row model holding the stored JSON content and its id.
 */
package com.dorvelin.dorvelin.db

data class Statics_entity(
    val id: Long,
    val json_content: String,
)
