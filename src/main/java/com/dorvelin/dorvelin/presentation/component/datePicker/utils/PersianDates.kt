package com.dorvelin.dorvelin.presentation.component.datePicker.utils

import com.dorvelin.dorvelin.util.toEnglishDigits

/**
 * Builds the picker's date from a Jalali date; the day is written with two digits, as the picker
 * writes it.
 */
fun createPersianDateFromJalali(year: Int, month: Int, day: Int): PersianDate {
    val gregorian = PersianDateConverter.jalaliToGregorian(year, month, day)
    return PersianDate(
        day = day.toString().padStart(2, '0'),
        monthName = PersianDateConstants.MONTHS[month - 1],
        month = month,
        year = year,
        gregorianDay = gregorian[2],
        gregorianMonth = gregorian[1],
        gregorianYear = gregorian[0],
    )
}

fun createTodayPersianDate(): PersianDate {
    val today = getCurrentJalaliDate()
    return createPersianDateFromJalali(today.year, today.month, today.day)
}

/**
 * Reads "year/month/day" as PersianDate.toString writes it ("-" also separates, Persian digits are
 * accepted). Null for blank text or a date that isn't a real Jalali date.
 */
fun parsePersianDate(text: String?): PersianDate? {
    val parts = text?.trim()?.toEnglishDigits()?.split('/', '-') ?: return null
    if (parts.size != 3) return null
    val year = parts[0].trim().toIntOrNull() ?: return null
    val month = parts[1].trim().toIntOrNull() ?: return null
    val day = parts[2].trim().toIntOrNull() ?: return null
    if (year !in 1..3177 || month !in 1..12 || day !in 1..jalaliDaysInMonth(year, month)) return null
    return createPersianDateFromJalali(year, month, day)
}
