/*
 * Shows a date picker made of three scrolling wheels for day, month and year, laid side by side
 * over a tinted band that marks the selection row. The chosen year, month and day live in
 * remembered state, and the month length comes from jalaliDaysInMonth for the current year and
 * month. Each wheel writes its own value back and then reports the whole date through
 * onDateChanged. An effect lowers the day when a new month is shorter. WheelText draws one wheel
 * label, styled by whether it is selected.
 */
package com.dorvelin.dorvelin.presentation.component.wheel_date_picker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.PersianDateConstants
import com.dorvelin.dorvelin.presentation.component.datePicker.utils.jalaliDaysInMonth

/**
 * Passed to all three wheels so they show the same number of rows.
 */
private const val VISIBLE_ITEM_COUNT = 5

@Composable
fun PersianWheelDatePicker(
    modifier: Modifier = Modifier,
    initialYear: Int = 1403,
    initialMonth: Int = 1,
    initialDay: Int = 1,
    yearRange: IntRange = 1300..1450,
    onDateChanged: (year: Int, month: Int, day: Int) -> Unit,
) {
    // Keyed on initialYear, so a new initial value from the caller resets the wheel; otherwise the
    // user's choice survives recomposition. The month and day state below follow the same rule.
    var selectedYear by remember(initialYear) { mutableStateOf(initialYear) }
    var selectedMonth by remember(initialMonth) { mutableStateOf(initialMonth) }
    var selectedDay by remember(initialDay) { mutableStateOf(initialDay) }
    // Recomputed only when the year or month changes, which is what relaunches the clamp effect
    // below.
    val daysInMonth = remember(selectedYear, selectedMonth) {
        jalaliDaysInMonth(selectedYear, selectedMonth)
    }
    // Clamp the selected day when the current month has fewer days
    LaunchedEffect(daysInMonth) {
        // A longer month leaves the day alone; only a month shorter than the chosen day triggers
        // this. For example, day 31 with a new length of 30 sets the day to 30 and reports the
        // corrected date.
        if (selectedDay > daysInMonth) {
            selectedDay = daysInMonth
            onDateChanged(selectedYear, selectedMonth, selectedDay)
        }
    }
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Drawn first in the centered Box, so this one-row band sits behind the wheels.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(WheelItemHeight)
                .clip(MaterialTheme.shapes.small)
                .background(
                    MaterialTheme.colorScheme.secondaryContainer
                        .copy(alpha = 0.35f)
                )
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Rebuilt from the current length, so a 30-day month gives items 1 to 30.
            val dayStrings = (1..daysInMonth).toList()
            WheelPicker(
                items = dayStrings,
                // Until the clamp above runs, a day past the month's end is shown as its
                // last day, so the wheel opens there instead of on the first day.
                selectedItem = selectedDay.coerceAtMost(daysInMonth),
                visibleItemCount = VISIBLE_ITEM_COUNT,
                modifier = Modifier.weight(1f),
                itemContent = PersianWheelDatePickerCells.dayCell,
                onItemSelected = { value ->
                    if (value != selectedDay) {
                        // The inequality check keeps the caller from being notified when the wheel
                        // reports the value already held.
                        selectedDay = value
                        onDateChanged(selectedYear, selectedMonth, selectedDay)
                    }
                }
            )

            // Months are stored 1-based but the list is 0-based, so month 1 maps to index 0. An
            // out-of-range month falls back to the first name. On selection, indexOf plus one
            // turns the name back into a month number.
            WheelPicker(
                items = PersianDateConstants.MONTHS,
                selectedItem = PersianDateConstants.MONTHS.getOrElse(selectedMonth - 1) { PersianDateConstants.MONTHS[0] },
                visibleItemCount = VISIBLE_ITEM_COUNT,
                modifier = Modifier.weight(1f),
                itemContent = PersianWheelDatePickerCells.monthCell,
                onItemSelected = { value ->
                    val index = PersianDateConstants.MONTHS.indexOf(value) + 1
                    if (index != selectedMonth) {
                        // The day is kept as is; if it no longer fits, the clamp effect fixes it
                        // once daysInMonth changes.
                        selectedMonth = index
                        onDateChanged(selectedYear, selectedMonth, selectedDay)
                    }
                }
            )

            // Lists every year in yearRange, so the default 1300..1450 gives 151 entries.
            val yearStrings = yearRange.toList()
            WheelPicker(
                items = yearStrings,
                selectedItem = selectedYear,
                visibleItemCount = VISIBLE_ITEM_COUNT,
                modifier = Modifier.weight(1f),
                itemContent = PersianWheelDatePickerCells.yearCell,
                onItemSelected = { value ->
                    if (value != selectedYear) {
                        selectedYear = value
                        onDateChanged(selectedYear, selectedMonth, selectedDay)
                    }
                }
            )
        }
    }
}

/**
 * A selected label uses titleLarge in onSurface; any other label uses bodyLarge in
 * onSurfaceVariant, with 4dp vertical padding.
 */
@Composable
internal fun WheelText(
    text: String,
    isSelected: Boolean
) {
    Text(
        text = text,
        style = if (isSelected) {
            MaterialTheme.typography.titleLarge
        } else {
            MaterialTheme.typography.bodyLarge
        },
        color = if (isSelected) {
            MaterialTheme.colorScheme.onSurface
        } else {
            MaterialTheme.colorScheme.onSurfaceVariant
        },
        modifier = Modifier
            .padding(vertical = 4.dp),
        textAlign = TextAlign.Center
    )
}
