/*
 * Sealed class with three singleton cases (Main, Month and Year), so a when over it can be
 * exhaustive.
 */
package com.dorvelin.dorvelin.presentation.component.datePicker.utils

sealed class DatePickerView {
    object Main : DatePickerView()
    object Month : DatePickerView()
    object Year : DatePickerView()
}
