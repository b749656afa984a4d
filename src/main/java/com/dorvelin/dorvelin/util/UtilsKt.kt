/*
 * String and number formatting helpers: native Arabic-Indic digit conversion, comma-grouped
 * prices, regrouped phone digits, URL scheme checks and digit filtering.
 */
@file:JvmName("UtilsKt")

package com.dorvelin.dorvelin.util

/**
 * Unanchored, so each run of eleven consecutive digits anywhere in the text is regrouped.
 */
private val PHONE_NUMBER_REGEX = Regex("(\\d{4})(\\d{3})(\\d{4})")

fun String.toEnglishDigits(): String {
    if (isEmpty()) return this
    return buildString(length) {
        for (char in this@toEnglishDigits) {
            val mapped = when (char) {
                in '\u0660'..'\u0669' -> ('0' + (char - '\u0660'))
                in '\u06F0'..'\u06F9' -> ('0' + (char - '\u06F0'))
                else -> char
            }
            append(mapped)
        }
    }
}

fun Number?.formatPrice(): String {
    if (this == null) return "0"
    // reverse, split every 3 digits, join with comma, reverse back
    val reversed = this.toLong().toString().reversed()
    val chunks = reversed.chunked(3)
    return chunks.joinToString(",").reversed()
}

fun String.formatPhoneNumber(): String {
    // Assuming input is 11 digits (09123456789)
    // The three groups are emitted in reverse order: 6789 345 0912
    return PHONE_NUMBER_REGEX.replace(this, "$3 $2 $1")
}

fun String.isHttpUrl(): Boolean =
    startsWith("http://", ignoreCase = true) || startsWith("https://", ignoreCase = true)

fun String.digitsOnly(): String = filter(Char::isDigit)
