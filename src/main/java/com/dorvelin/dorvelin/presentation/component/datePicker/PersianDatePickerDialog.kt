/*
 * Shows a Persian (Jalali) date picker in an in-window dialog while the caller's boolean state is
 * true, and writes the chosen date back into the caller's date state. The public composable keeps
 * a draft copy of the preset date, and the private content composable overwrites that draft on
 * every wheel change. Submit copies the draft to presetDate and calls onDateSelected. The today
 * button commits today's date directly, while cancel or dismissal only hides the dialog and leaves
 * presetDate unchanged.
 */
package com.dorvelin.dorvelin.presentation.component.datePicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDate
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDateConstants
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDateConverter
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.createTodayPersianDate
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.getCurrentJalaliYear
import com.dorvelin.dorvelin.presentation.component.overlay.InWindowDialog
import com.dorvelin.dorvelin.presentation.component.wheel_date_picker.PersianWheelDatePicker
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

@Composable
fun PersianDatePickerDialog(
    title: StringResource,
    showDialog: MutableState<Boolean>,
    presetDate: MutableState<PersianDate>,
    startYear: Int = 1399,
    endYear: Int = getCurrentJalaliYear(),
    showTodayButton: Boolean = true,
    onDateSelected: ((PersianDate) -> Unit)? = null
) {
    // Keyed on presetDate.value, so the draft is rebuilt whenever the caller's date changes.
    // Because it is remembered outside the showDialog branch, wheel edits that were cancelled
    // remain in the draft when the dialog is reopened, until presetDate changes or this composable
    // leaves composition.
    val selectedDate = remember(presetDate.value) {
        mutableStateOf(presetDate.value)
    }
    // Computed once when this composable enters composition and reused on every later
    // recomposition and dialog opening.
    val today = remember {
        createTodayPersianDate()
    }

    // Nothing in this branch, including the screen-view tracking, is composed while the flag is
    // false.
    if (showDialog.value) {

        TrackScreenView("PersianDatePickerDialog")
        // Tapping outside or dismissing only clears the flag and never commits the draft.
        InWindowDialog(
            onDismissRequest = {
                showDialog.value = false
            },
        ) {

            Surface(
                shape = MaterialTheme.shapes.medium,
                color = LocalAppColorScheme.current.surface
            ) {
                val onDismissClick = {
                    showDialog.value = false
                }
                // Commits today's date straight to the caller and does not touch the draft or
                // check it against startYear..endYear.
                val onTodayClick = {
                    presetDate.value = today
                    onDateSelected?.invoke(today)
                    showDialog.value = false
                }
                // Reads the draft at click time, so it commits the last wheel position. Writing
                // presetDate also re-keys the remember above, which resets the draft to the same
                // committed value.
                val onSubmitClick = {
                    val newDate = selectedDate.value
                    presetDate.value = newDate
                    onDateSelected?.invoke(newDate)
                    showDialog.value = false
                }

                DatePickerDialogContent(
                    title = title,
                    state = selectedDate,
                    startYear = startYear,
                    endYear = endYear,
                    showTodayButton = showTodayButton,
                    onDismissClick = onDismissClick,
                    onTodayClick = onTodayClick,
                    onSubmitClick = onSubmitClick
                )

            }
        }

    }
}

/**
 * Lays out the title, the wheel picker bound to the draft state and the action buttons, and
 * forwards button clicks to the callbacks supplied by the dialog.
 */
@Composable
private fun DatePickerDialogContent(
    title: StringResource,
    state: MutableState<PersianDate>,
    startYear: Int,
    endYear: Int,
    showTodayButton: Boolean,
    onDismissClick: () -> Unit,
    onTodayClick: () -> Unit,
    onSubmitClick: () -> Unit,
) {
    // The wheel is seeded from the draft, and a day string that does not parse falls back to 1.
    // Each wheel change rebuilds the draft with a zero-padded day (5 becomes "05") and a month
    // name from MONTHS[month - 1] (month 1 reads index 0). Its Gregorian fields are read from the
    // converter's array as year at index 0, month at 1 and day at 2.
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(horizontal = 4.dp)
                .semantics {
                    // Marks the title as a heading so accessibility services can navigate to it.
                    heading()
                },
            text = stringResource(title),
            style = MaterialTheme.typography.titleMedium,
            color = LocalAppColorScheme.current.textPrimary
        )

        // Wheel Picker

        PersianWheelDatePicker(
            initialYear = state.value.year,
            initialMonth = state.value.month,
            initialDay = state.value.day.toIntOrNull() ?: 1,
            yearRange = startYear..endYear,
            onDateChanged = { year, month, day ->
                val gregorian = PersianDateConverter.jalaliToGregorian(year, month, day)
                state.value = PersianDate(
                    day = day.toString().padStart(2, '0'),
                    monthName = PersianDateConstants.MONTHS[month - 1],
                    month = month,
                    year = year,
                    gregorianDay = gregorian[2],
                    gregorianMonth = gregorian[1],
                    gregorianYear = gregorian[0]
                )
            }
        )


        // The full-width confirm button is the only control that copies the draft into presetDate.
        Button(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onSubmitClick() },
            shape = MaterialTheme.shapes.medium,
            colors = ButtonDefaults.buttonColors(
                containerColor = LocalAppColorScheme.current.raw.primary100,
                contentColor = LocalAppColorScheme.current.surfaceCard,
            ),
            content = ComposableSingletonsPersianDatePickerDialog.confirmButtonContent
        )

        // Cancel and today share this row equally through weight(1f).
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
        ) {
            TextButton(
                modifier = Modifier.weight(1f),
                onClick = { onDismissClick() },
                shape = MaterialTheme.shapes.medium,
                content = ComposableSingletonsPersianDatePickerDialog.cancelButtonContent
            )
            // When the today button is hidden, the cancel button alone takes the full row width.
            if (showTodayButton) {
                TextButton(
                    modifier = Modifier.weight(1f),
                    onClick = { onTodayClick() },
                    shape = MaterialTheme.shapes.medium,
                    content = ComposableSingletonsPersianDatePickerDialog.todayButtonContent
                )
            }
        }

    }
}
