/*
 * Immutable record of one logged network exchange; url, headers, payload, duration, status_code
 * and error may be null per entry.
 */
package com.dorvelin.dorvelin.db

data class NetworkLog(
    val id: Long,
    val type: String,
    val direction: String,
    val url: String?,
    val method_event: String?,
    val headers: String?,
    val payload: String?,
    val query_params: String?,
    val timestamp: Long,
    val duration: Long?,
    val status_code: Long?,
    val error_message: String?,
    val platform: String
)
