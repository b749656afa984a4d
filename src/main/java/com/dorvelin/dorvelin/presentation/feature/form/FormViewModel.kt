package com.dorvelin.dorvelin.presentation.feature.form

import com.dorvelin.dorvelin.util.toEnglishDigits

/**
 * Normalizes digits inside a form value.
 *
 * Converts a `String` value, or each `String` element of a list value, to
 * English digits. Other values and list elements are returned unchanged.
 */
private fun normalizeDigits(value: Any?): Any? {
        // Null values and non-String list elements, such as numbers, pass through untouched.
        return when (value) {
            is String -> value.toEnglishDigits()
            is List<*> -> value.map { if (it is String) it.toEnglishDigits() else it }
            else -> value
        }
    }
