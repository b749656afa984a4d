/*
 * Renders a date button for a form field that opens a Jalali date picker dialog. The button shows
 * the stored value's string form, or the placeholder when that string is empty. The dialog's
 * preset starts at today's date; choosing a date marks the field touched, reports the date's
 * string form, and keeps that date as the next preset.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fields

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.component.CafeFieldButton
import com.dorvelin.dorvelin.presentation.component.CafeFieldButtonOptions
import com.dorvelin.dorvelin.presentation.component.datePicker.PersianDatePickerDialog
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.createTodayPersianDate
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.getCurrentJalaliYear
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.ic_date
import ixsalor.composeapp.generated.resources.select_date

@Composable
internal fun DateField(
    field: ServiceFormField,
    value: Any,
    onValueChange: (Any) -> Unit,
    onTouched: () -> Unit
) {
    val showDialog = remember { mutableStateOf(false) }
    // Remembered once and not derived from value, so the dialog reopens at the last date chosen
    // here, or today, whatever value is passed in.
    val selectedDate = remember { mutableStateOf(createTodayPersianDate()) }
    val dismissKeyboard = rememberKeyboardDismiss()

    CafeFieldButton(
        text = value.toString().ifEmpty { null },
        onClick = {
            dismissKeyboard()
            showDialog.value = true
        },
        options = CafeFieldButtonOptions(
            startIcon = Res.drawable.ic_date,
            placeholder = field.placeholder.orEmpty()
        )
    )

    // Selectable years run from 1300 through the year after the current Jalali year.
    PersianDatePickerDialog(
        title = Res.string.select_date,
        showDialog = showDialog,
        presetDate = selectedDate,
        startYear = 1300,
        endYear = getCurrentJalaliYear() + 1,
        onDateSelected = {
            onTouched()
            onValueChange(it.toString())
            selectedDate.value = it
        }
    )
}
