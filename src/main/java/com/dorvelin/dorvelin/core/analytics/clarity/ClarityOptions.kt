/*
 * Holds the Clarity settings read from AppConfig and the string cleanup applied before values
 * reach the SDK. sanitize trims and truncates. redact first replaces email addresses and digit
 * runs, then sanitizes.
 */
package com.dorvelin.dorvelin.core.analytics.clarity

import com.dorvelin.dorvelin.config.AppConfig

internal object ClarityOptions {

    val PROJECT_ID: String
        get() = AppConfig.CLARITY_PROJECT_ID

    val WEB_PROJECT_ID: String
        get() = AppConfig.CLARITY_WEB_PROJECT_ID

    val ENABLED: Boolean
        get() = true

    const val MAX_VALUE_LENGTH = 255

    // Replacement text for email addresses and long digit runs.
    const val REDACTED = "[redacted]"
    private const val MIN_REDACTED_DIGITS = 5

    // A run of Latin, Extended Arabic-Indic or Arabic-Indic digits.
    private val DIGIT_RUN = Regex("[0-9۰-۹٠-٩]{$MIN_REDACTED_DIGITS,}")

    // An email address.
    private val EMAIL = Regex("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}")

    /**
     * Trims, returns null for null or blank input, and keeps at most 255 characters, so a
     * 300-character value comes back as its first 255.
     */
    fun sanitize(value: String?): String? {
        val safeValue = value?.trim().orEmpty()
        if (safeValue.isEmpty()) return null
        return safeValue.take(MAX_VALUE_LENGTH)
    }

    fun redact(value: String?): String? {
        val safeValue = value?.trim().orEmpty()
        if (safeValue.isEmpty()) return null

        val redacted = safeValue
            .replace(EMAIL, REDACTED)
            .replace(DIGIT_RUN, REDACTED)

        // Truncation runs after replacement, so the inserted markers count toward the 255 limit.
        return sanitize(redacted)
    }
}
