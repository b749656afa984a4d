package com.dorvelin.dorvelin.core.analytics

/**
 * Limits how many reports are sent in total and per distinct signature.
 */
private const val MAX_TOTAL_REPORTS = 50
private const val MAX_REPORTS_PER_SIGNATURE = 3

private const val SIGNATURE_MESSAGE_CHARS = 120
private const val MAX_MESSAGE_CHARS = 500
private const val MAX_STACK_TRACE_CHARS = 4000
