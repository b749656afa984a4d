/*
 * Exception carrying an HTTP status code, which its message also includes.
 */
package com.dorvelin.dorvelin.data.network

internal class RetryableStatusException(
    val statusCode: Int,
) : Exception("Retryable HTTP status $statusCode")
