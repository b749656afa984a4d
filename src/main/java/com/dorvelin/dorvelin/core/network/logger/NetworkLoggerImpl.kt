/*
 * Records HTTP and socket traffic as rows in a local database table, but only in debug builds, and
 * exposes the most recent rows as a live stream of models. Each log call sanitizes its free-text
 * fields, stamps the current time and platform name, then launches the insert on a background
 * scope so the caller returns at once. Every database access goes through a nullable handle: when
 * it is null, writes are silently dropped and the stream is empty. Writes and clears are separate
 * coroutines on a multi-threaded dispatcher, so their order relative to each other is not
 * guaranteed.
 */
package com.dorvelin.dorvelin.core.network.logger

import app.cash.sqldelight.coroutines.asFlow
import app.cash.sqldelight.coroutines.mapToList
import com.dorvelin.dorvelin.db.KafeDatabaseWrapper
import com.dorvelin.dorvelin.platform
import com.dorvelin.dorvelin.util.LogSanitizer
import com.dorvelin.dorvelin.util.expect.isDebug
import kotlin.time.Clock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class NetworkLoggerImpl(
    private val databaseWrapper: KafeDatabaseWrapper,
) : NetworkLogger {
    /**
     * The SupervisorJob keeps one failed insert from cancelling the scope, so later log and clear
     * calls still run.
     */
    private val scope =
        CoroutineScope(
            SupervisorJob() + Dispatchers.Default,
        )
    /**
     * Read once at construction and stamped on every row.
     */
    private val platformName = platform.name

    /**
     * Logs an outgoing or incoming HTTP request/response
     */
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
        // Checked on each call, so release builds skip the database entirely.
        if (isDebug()) {
            scope.launch {
                // If the database or its queries are null, the coroutine finishes without writing
                // and the entry is lost.
                databaseWrapper.database?.networkLogQueries?.insertLog(
                    type = "HTTP",
                    direction = direction,
                    url = url,
                    method_event = method,
                    headers = headers?.let { LogSanitizer.sanitize(it) },
                    payload = payload?.let { LogSanitizer.sanitize(it) },
                    query_params = queryParams?.let { LogSanitizer.sanitize(it) },
                    timestamp = Clock.System.now().toEpochMilliseconds(),
                    duration = duration,
                    status_code = statusCode?.toLong(),
                    error_message = errorMessage?.let { LogSanitizer.sanitize(it) },
                    platform = platformName,
                )
            }
        }
    }

    /**
     * Logs a socket event
     */
    override fun logSocket(
        direction: String,
        event: String,
        payload: String?,
        status: String?,
        errorMessage: String?,
    ) {
        if (isDebug()) {
            scope.launch {
                // Socket rows share the HTTP table: the event name fills method_event, HTTP-only
                // columns stay null, and error_message falls back to status, e.g. errorMessage
                // null with status "closed" stores the sanitized "closed".
                databaseWrapper.database?.networkLogQueries?.insertLog(
                    type = "SOCKET",
                    direction = direction,
                    url = null,
                    method_event = event,
                    headers = null,
                    payload = payload?.let { LogSanitizer.sanitize(it) },
                    query_params = null,
                    timestamp = Clock.System.now().toEpochMilliseconds(),
                    duration = null,
                    status_code = null,
                    error_message = (errorMessage ?: status)?.let { LogSanitizer.sanitize(it) },
                    platform = platformName,
                )
            }
        }
    }

    /**
     * Retrieves recent logs as a Flow
     */
    override val logs: Flow<List<NetworkLogModel>>
        get() {
            // Each read builds a new flow. asFlow re-runs the query whenever the table changes,
            // and each row is copied into a NetworkLogModel. If the database is null at read time,
            // the returned empty flow completes without emitting and never picks up a database
            // that appears later.
            return databaseWrapper.database?.networkLogQueries
                ?.selectAllLogs(1000L)
                ?.asFlow()
                ?.mapToList(Dispatchers.Default)
                ?.map { logs ->
                    logs.map { log ->
                        NetworkLogModel(
                            id = log.id,
                            type = log.type,
                            direction = log.direction,
                            url = log.url,
                            methodEvent = log.method_event,
                            headers = log.headers,
                            payload = log.payload,
                            queryParams = log.query_params,
                            timestamp = log.timestamp,
                            duration = log.duration,
                            statusCode = log.status_code,
                            errorMessage = log.error_message,
                            platform = log.platform,
                        )
                    }
                } ?: emptyFlow()
        }

    /**
     * Unlike logging, clearing is not gated by isDebug.
     */
    override fun clearLogs() {
        scope.launch {
            databaseWrapper.database?.networkLogQueries?.deleteAllLogs()
        }
    }
}
