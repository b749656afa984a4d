package com.dorvelin.dorvelin.presentation.feature.transactions

private const val CHARGE_SETTLE_ATTEMPTS = 3

/**
 * Milliseconds; 2_000L is two seconds between charge settle retries.
 */
private const val CHARGE_SETTLE_RETRY_DELAY_MS = 2_000L

private const val GATEWAY_RETURN_STEP = "gateway_return"

private const val RETURNED_UNPAID_REASON = "returned_unpaid"

private const val WITHDRAW_REFRESH_DELAY_MS = 5_000L
