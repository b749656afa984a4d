/*
 * Turns raw invoice values into display strings, passing both kinds of result through
 * toEnglishDigits.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.invoice

import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDateConverter
import com.dorvelin.dorvelin.util.toEnglishDigits

import kotlin.time.Instant

fun formatPrice(amount: Long): String {
    // Grouping runs from the right: 1234567 reverses to 7654321, chunks into 765,432,1 and
    // reverses back to 1,234,567.
    val formatted = amount.toString().reversed()
        .chunked(3)
        .joinToString(",")
        .reversed()
    return formatted.toEnglishDigits()
}

fun formatDate(dateString: String?): String {
    if (dateString == null) return ""
    // A null or unparseable timestamp yields an empty string; otherwise only the first token of
    // the converted date is kept.
    return try {
        val instant = Instant.parse(dateString)
        val persianDate = PersianDateConverter.gregorianToJalali(instant.toEpochMilliseconds())
        persianDate.replace("-", " ").split(" ")[0]
            .toEnglishDigits()
    } catch (e: Exception) {
        ""
    }
}
