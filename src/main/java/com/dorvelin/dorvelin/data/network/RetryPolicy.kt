/*
 * Retry settings read by retryOnTransientFailure and delayForAttempt; none permits one attempt, so
 * nothing is retried.
 */
package com.dorvelin.dorvelin.data.network

data class RetryPolicy(
    val maxAttempts: Int = 3,
    val initialDelayMillis: Long = 500,
    val backoffMultiplier: Double = 2.0,
    val maxDelayMillis: Long = 4_000,
    val jitterRatio: Double = 0.2,
) {
    companion object {
        val none = RetryPolicy(
            maxAttempts = 1,
        )
    }
}
