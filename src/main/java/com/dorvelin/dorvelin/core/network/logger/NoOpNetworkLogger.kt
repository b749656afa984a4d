/*
 * Implements NetworkLogger with no effect, for setups where network logging is switched off: log
 * and clear calls do nothing.
 */
package com.dorvelin.dorvelin.core.network.logger

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

class NoOpNetworkLogger : NetworkLogger {
    /**
     * Completes without emitting, so collectors receive no list at all, not even an empty one.
     */
    override val logs: Flow<List<NetworkLogModel>>
        get() = emptyFlow()

    override fun clearLogs() {
        // No-op
    }

    override fun logHttp(
        direction: String,
        url: String,
        method: String,
        headers: String?,
        payload: String?,
        queryParams: String?,
        duration: Long?,
        statusCode: Int?,
        errorMessage: String?,
    ) {
        // No-op
    }

    override fun logSocket(
        direction: String,
        event: String,
        payload: String?,
        status: String?,
        errorMessage: String?,
    ) {
        // No-op
    }
}
