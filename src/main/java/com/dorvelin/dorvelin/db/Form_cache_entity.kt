/*
 * Holds one cached form's data text, keyed by its service_id.
 */
package com.dorvelin.dorvelin.db

data class Form_cache_entity(
    val service_id: String,
    val data_: String,
)
