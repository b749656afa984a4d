/*
 * Retries suspending network calls with capped, jittered exponential backoff.
 * retryOnTransientFailure runs the block, tests each failure with a predicate that defaults to
 * isTransientNetworkFailure, and waits delayForAttempt milliseconds before the next try.
 */
package com.dorvelin.dorvelin.data.network

import com.dorvelin.dorvelin.domain.feature.auth.UnauthorizedException
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay
import kotlin.math.min
import kotlin.math.pow
import kotlin.random.Random

/**
 * Any status outside this set, such as an unlisted 4xx, is not retried.
 */
private val RETRYABLE_STATUS_CODES = setOf(408, 425, 429, 500, 502, 503, 504)

internal fun RetryPolicy.delayForAttempt(attempt: Int, random: Random = Random): Long {
    // Attempt is 1-based: with defaults, attempt 2 gives 500 × 2 = 1000 ms before capping.
    val exponential = initialDelayMillis.toDouble() * backoffMultiplier.pow(attempt - 1)
    val cappedDelay = min(exponential, maxDelayMillis.toDouble())
    val jitterWindow = cappedDelay * jitterRatio
    val minDelay = (cappedDelay - jitterWindow).coerceAtLeast(0.0)
    // Keeps nextDouble's range non-empty when jitterRatio is 0; with defaults attempt 2 draws from
    // 800 up to 1200 ms.
    val maxDelay = (cappedDelay + jitterWindow).coerceAtLeast(minDelay + 1.0)

    return random.nextDouble(minDelay, maxDelay).toLong()
}

internal fun isRetryableStatusCode(statusCode: Int): Boolean = statusCode in RETRYABLE_STATUS_CODES

internal fun Throwable.isTransientNetworkFailure(): Boolean {
    // Checked first so these are never retried, even when a later branch would match.
    if (this is CancellationException) return false
    if (this is UnauthorizedException) return false

    return when (this) {
        is HttpRequestTimeoutException,
        is ConnectTimeoutException,
        is SocketTimeoutException,
        is IOException,
        -> true

        else -> {
            // Matched by simple name, not type; otherwise the cause chain is searched, skipping a
            // cause that is the throwable itself.
            val typeName = this::class.simpleName.orEmpty()
            typeName == "UnresolvedAddressException" ||
                typeName == "UnknownHostException" ||
                typeName == "SocketException" ||
                typeName == "ConnectException" ||
                cause?.takeIf { it !== this }?.isTransientNetworkFailure() == true
        }
    }
}

internal suspend fun <T> retryOnTransientFailure(
    policy: RetryPolicy,
    random: Random = Random,
    isRetryable: (Throwable) -> Boolean = { it.isTransientNetworkFailure() },
    onRetry: (attempt: Int, delayMillis: Long, throwable: Throwable) -> Unit = { _, _, _ -> },
    block: suspend (attempt: Int) -> T,
): T {
    var attempt = 1
    while (true) {
        try {
            return block(attempt)
        } catch (throwable: Throwable) {
            // Rethrown before isRetryable runs so cancellation stops the loop at once.
            if (throwable is CancellationException) throw throwable
            // maxAttempts counts total tries, so RetryPolicy.none rethrows the first failure.
            if (attempt >= policy.maxAttempts || !isRetryable(throwable)) {
                throw throwable
            }

            val delayMillis = policy.delayForAttempt(attempt, random)
            onRetry(attempt, delayMillis, throwable)
            delay(delayMillis)
            attempt += 1
        }
    }
}
