/*
 * Holds three composable cell renderers for the wheel date picker. Each takes a value and a
 * selected flag and hands text to WheelText; the month cell first resolves a string resource.
 */
package com.dorvelin.dorvelin.presentation.component.wheel_date_picker

import androidx.compose.runtime.Composable
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

// Shared composable lambdas that render the day, year and month cells of the wheel picker.
internal object PersianWheelDatePickerCells {

  /**
   * Day and year cells render the number with toString(), so day 5 shows as "5" with no zero
   * padding.
   */
  internal val dayCell: @Composable (Int, Boolean) -> Unit = {
      day,
      isSelected,
      ->
    WheelText(day.toString(), isSelected)
  }

  internal val yearCell: @Composable (Int, Boolean) -> Unit = {
      year,
      isSelected,
      ->
    WheelText(year.toString(), isSelected)
  }

  /**
   * The month is a StringResource, so its text is looked up during composition rather than
   * formatted from a number.
   */
  internal val monthCell: @Composable (StringResource, Boolean) -> Unit = {
      monthRes,
      isSelected,
      ->
    WheelText(stringResource(monthRes), isSelected)
  }
}
