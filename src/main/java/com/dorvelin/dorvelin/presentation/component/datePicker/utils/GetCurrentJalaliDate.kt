/*
 * Reads the current Jalali date by formatting the system clock's epoch millis through
 * PersianDateConverter and parsing the resulting string. The next-month and previous-month helpers
 * build on it and return day 1 of the neighbouring month.
 */
package com.dorvelin.dorvelin.presentation.component.datePicker.utils

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

// Get current Jalali year
fun getCurrentJalaliYear(): Int {
    return getCurrentJalaliDate().year
}
// Get current date in Jalali
@OptIn(ExperimentalTime::class)
fun getCurrentJalaliDate():JalaliDate {
    val gregorian = Clock.System.now().toEpochMilliseconds()
    // Keeps the text before the first space, then splits it on "/" and expects the parts in year,
    // month, day order.
    val tehranTime = PersianDateConverter.gregorianToJalali(gregorian).split(" ")[0].split("/")

    // A missing or non-numeric part falls back to fixed defaults instead of throwing.
    val year = tehranTime.getOrNull(0)?.toIntOrNull() ?: 1400
    val month = tehranTime.getOrNull(1)?.toIntOrNull() ?: 1

    var day = 1
    tehranTime.getOrNull(2)?.let { dayWithTime ->
        val justDay = dayWithTime.split("-")[0]
        justDay.toIntOrNull()?.let { day = it }
    }
    return JalaliDate(year = year, month = month, day = day)
}

fun getNextMonthJalaliDate(): JalaliDate {
    val currentJalali = getCurrentJalaliDate()
    // Month 12 wraps to 1 and the year increases, so 1402/12 gives 1403/1/1.
    val nextMonth = if (currentJalali.month + 1 > 12) 1 else currentJalali.month + 1
    val nextYear = if (currentJalali.month + 1 > 12) currentJalali.year + 1 else currentJalali.year
    return JalaliDate(year = nextYear, month = nextMonth, day = 1)
}

fun getPreviousMonthJalaliDate(): JalaliDate {
    val currentJalali = getCurrentJalaliDate()
    // Month 1 wraps to 12 of the year before, so 1403/1 gives 1402/12/1.
    val prevMonth = if (currentJalali.month - 1 < 1) 12 else currentJalali.month - 1
    val prevYear = if (currentJalali.month - 1 < 1) currentJalali.year - 1 else currentJalali.year
    return JalaliDate(year = prevYear, month = prevMonth, day = 1)
}
