/*
 * Immutable record of one captured network log entry, shared by HTTP and socket traffic, which
 * type tells apart; most fields are nullable.
 */
package com.dorvelin.dorvelin.core.network.logger

data class NetworkLogModel(
    val id: Long,
    val type: String,
    val direction: String,
    val url: String?,
    val methodEvent: String?,
    val headers: String?,
    val payload: String?,
    val queryParams: String?,
    val timestamp: Long,
    val duration: Long?,
    val statusCode: Long?,
    val errorMessage: String?,
    val platform: String
)
