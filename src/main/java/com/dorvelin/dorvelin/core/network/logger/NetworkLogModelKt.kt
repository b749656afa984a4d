/*
 * Derives error state and a status message from a log entry, and defines the type tags that
 * isError compares against.
 */
@file:JvmName("NetworkLogModelKt")

package com.dorvelin.dorvelin.core.network.logger

fun NetworkLogModel.isError(): Boolean {
    // A status code decides alone: 200..299 is success, so 404 or 301 is an error.
    statusCode?.let {
        return statusCode !in 200..299
    }

    // Socket entries without a status are errors when direction is ERROR or the event contains
    // "error", ignoring case.
    if (type == SOCKET_LOG_TYPE) {
        return direction.equals("ERROR", ignoreCase = true) || methodEvent?.contains("error", ignoreCase = true) == true
    }

    return errorMessage != null
}

val NetworkLogModel.statusMessage: String?
    get() {
        // Gives the message only for non-error entries, e.g. a 200 entry that also carries
        // errorMessage text.
        if (errorMessage != null && !isError()) {
            return errorMessage
        }
        return null
    }

const val HTTP_LOG_TYPE = "HTTP"
const val SOCKET_LOG_TYPE = "SOCKET"
