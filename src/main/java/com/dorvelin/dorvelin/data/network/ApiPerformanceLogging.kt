/*
 * Extension functions that time an API call from a caller-supplied epoch-millisecond start and
 * report it through logPerformance. For calls that returned an ApiResponse, success comes from the
 * response and the detail is tagged when the result is empty.
 */
package com.dorvelin.dorvelin.data.network

import com.dorvelin.dorvelin.core.analytics.logPerformance
import com.dorvelin.dorvelin.core.analytics.manager.AnalyticsManager
import com.dorvelin.dorvelin.domain.utils.ApiResponse
import com.dorvelin.dorvelin.domain.utils.isEmptyResult
import com.dorvelin.dorvelin.domain.utils.isSuccessful
import kotlin.time.Clock

fun AnalyticsManager.logApiPerformance(
    operation: String,
    startedAtMillis: Long,
    response: ApiResponse<*>,
    detail: String? = null,
) {
    // startedAtMillis must come from the same epoch-millisecond clock. For example, a start of 1000
    // and a current time of 1250 give 250.
    val durationMs = Clock.System.now().toEpochMilliseconds() - startedAtMillis
    logPerformance(
        operation = operation,
        durationMs = durationMs,
        success = response.isSuccessful(),
        detail = buildDetail(detail, response.isEmptyResult()),
    )
}

/**
 * Used when there is no response to inspect, so success is always false and detail is passed on
 * without an empty-outcome tag.
 */
fun AnalyticsManager.logApiFailure(
    operation: String,
    startedAtMillis: Long,
    detail: String? = null,
) {
    val durationMs = Clock.System.now().toEpochMilliseconds() - startedAtMillis
    logPerformance(
        operation = operation,
        durationMs = durationMs,
        success = false,
        detail = detail,
    )
}

/**
 * Adds the empty-outcome tag only for empty results: a detail of "page=2" becomes
 * "page=2,outcome=empty", a null or blank detail becomes just "outcome=empty", and a non-empty
 * result returns the detail unchanged, even null.
 */
private fun buildDetail(detail: String?, emptyResult: Boolean): String? {
    if (!emptyResult) return detail
    return when {
        detail.isNullOrBlank() -> EMPTY_OUTCOME
        else -> "$detail,$EMPTY_OUTCOME"
    }
}

private const val EMPTY_OUTCOME = "outcome=empty"
