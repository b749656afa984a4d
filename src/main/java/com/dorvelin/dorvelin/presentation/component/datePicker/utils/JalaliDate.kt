package com.dorvelin.dorvelin.presentation.component.datePicker.utils

/**
 * A Jalali (Persian calendar) date; month runs 1 (Farvardin) to 12 (Esfand).
 */
data class JalaliDate(
    val year: Int,
    val month: Int,
    val day: Int,
)
