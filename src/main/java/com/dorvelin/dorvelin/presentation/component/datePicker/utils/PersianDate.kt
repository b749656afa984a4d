/*
 * Holds a Jalali date with the day as text and the month name as a string resource, along with the
 * matching Gregorian numbers. toString prints only the Jalali year/month/day.
 */
package com.dorvelin.dorvelin.presentation.component.datePicker.utils

import org.jetbrains.compose.resources.StringResource

data class PersianDate(
    val day: String,
    val monthName: StringResource,
    val month: Int,
    val year: Int,
    val gregorianDay: Int,
    val gregorianMonth: Int,
    val gregorianYear: Int,
) {
    override fun toString(): String {
        return "$year/$month/$day"
    }
}
