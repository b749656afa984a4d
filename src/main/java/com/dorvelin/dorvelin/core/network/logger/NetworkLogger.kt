/*
 * Contract for recording HTTP and socket traffic and exposing the collected entries as a stream of
 * lists that can be cleared. Outcome arguments default to null, so a caller logging a request
 * before its response, like the debug plugin, can leave them out.
 */
package com.dorvelin.dorvelin.core.network.logger

import kotlinx.coroutines.flow.Flow

interface NetworkLogger {
    fun logHttp(
        direction: String,
        url: String,
        method: String,
        headers: String?,
        payload: String?,
        queryParams: String?,
        duration: Long? = null,
        statusCode: Int? = null,
        errorMessage: String? = null
    )

    fun logSocket(
        direction: String,
        event: String,
        payload: String?,
        status: String? = null,
        errorMessage: String? = null
    )

    val logs: Flow<List<NetworkLogModel>>
    fun clearLogs()
}
