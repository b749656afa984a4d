/*
 * Classifies an ApiResponse as successful, or successful with no data.
 */
package com.dorvelin.dorvelin.domain.utils

private val SUCCESS_STATUS_CODES = 200..299

fun ApiResponse<*>.isSuccessful(): Boolean {
    // The explicit flag wins, then a 2xx status; with neither present, it counts as success.
    return success
        ?: statusCode?.let { it in SUCCESS_STATUS_CODES }
        ?: true
}

fun ApiResponse<*>.isEmptyResult(): Boolean {
    return isSuccessful() && data == null
}
