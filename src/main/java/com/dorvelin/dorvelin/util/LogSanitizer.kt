/*
 * Masks the values that follow sensitive key names in log text.
 */
package com.dorvelin.dorvelin.util

import kotlin.text.Regex
import kotlin.text.RegexOption

object LogSanitizer {
    /**
     * Keys match case-insensitively and unanchored, so "key" also catches names such as apiKey.
     */
    private val SENSITIVE_KEYS = listOf(
        "password", "otp", "accessToken", "access_token",
        "refreshToken", "refresh_token", "token", "secret",
        "authorization", "cookie", "key", "phone", "mobile",
        "email", "address", "postalCode", "postal_code",
        "lastName", "last_name", "nationalCode", "national_code",
        "fcmTokens"
    )

    private val SENSITIVE_REGEX = Regex(
        pattern = """("?(${SENSITIVE_KEYS.joinToString("|")})"?\s*[:=]\s*"?)((?:Bearer\s+)?[^"&\n\r,}]+)("?)""",
        option = RegexOption.IGNORE_CASE
    )

    fun sanitize(message: String): String {
        // Any exception during matching returns a fixed placeholder instead of the raw message.
        return try {
            // For "token": "abc123", group 1 is "token": " and group 4 is the closing quote,
            // giving "token": "***", and a Bearer prefix is masked along with the value.
            SENSITIVE_REGEX.replace(message) { matchResult ->
                matchResult.groupValues[1] + "***" + matchResult.groupValues[4]
            }
        }catch (_:Exception){
            "[REDACTED DUE TO SANITIZATION ERROR]"
        }
    }
}
