/*
 * Shared helpers for the form's text fields: a national code checksum test, a check of which field
 * types take keyboard input, remembered focus and keyboard actions, and common text-field styling.
 * rememberFieldKeyboardStep picks the IME action and advance callback from whether the field is
 * the last input, and commonTextFieldOptions turns the error flag into border colors.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fields

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.services.model.FieldType
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldBorder
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.toEnglishDigits

/**
 * Corner radius of every field built through commonTextFieldOptions.
 */
val FieldBorderRadius = 13.dp

/**
 * Length and checksum are checked on the toEnglishDigits output, not on the raw string.
 */
internal fun String.isValidIranianNationalCode(): Boolean {
    val code = this.toEnglishDigits()
    if (code.length != 10) return false
    // A code made of one repeated digit is never valid
    if (code.all { it == code.first() }) return false

    // Weighted checksum: the first nine digits weighted 10..2, modulo 11, checked against the last digit
    val digits = code.map { it - '0' }
    val sum = digits.take(9).mapIndexed { i, d -> d * (10 - i) }.sum()
    val remainder = sum % 11
    val check = digits[9]

    // A remainder of 0 or 1 must equal the check digit itself; otherwise the check digit must be
    // 11 minus the remainder. For example, first nine digits 000000001 give sum 1*2 = 2 and
    // remainder 2, so the last digit must be 9.
    return if (remainder < 2) {
        check == remainder
    } else {
        check == (11 - remainder)
    }
}

/**
 * Only these five types count as keyboard input; null and every other type yield false.
 */
internal fun FieldType?.isKeyboardInput(): Boolean = when (this) {
    FieldType.TEXT,
    FieldType.NUMBER,
    FieldType.IDENTITY_SERIAL_NUMBER,
    FieldType.TEXTAREA,
    FieldType.NATIONAL_CODE -> true
    else -> false
}

/**
 * A last input gets Done and an advance that clears focus and hides the keyboard; any other input
 * gets Next and an advance that moves focus forward.
 */
@Composable
internal fun rememberFieldKeyboardStep(isLastInput: Boolean): FieldKeyboardStep {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    return remember(isLastInput, focusManager, keyboardController) {
        val moveNext: () -> Unit = { focusManager.moveFocus(FocusDirection.Next) }
        val closeIme: () -> Unit = {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
        // onNext and onDone stay fixed; only imeAction and advance depend on isLastInput.
        FieldKeyboardStep(
            imeAction = if (isLastInput) ImeAction.Done else ImeAction.Next,
            onNext = moveNext,
            onDone = closeIme,
            advance = if (isLastInput) closeIme else moveNext,
        )
    }
}

/**
 * Gives the same clear-focus-then-hide action as closeIme, without needing a FieldKeyboardStep.
 */
@Composable
internal fun rememberKeyboardDismiss(): () -> Unit {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    return remember(focusManager, keyboardController) {
        {
            focusManager.clearFocus()
            keyboardController?.hide()
        }
    }
}

@Composable
internal fun commonTextFieldOptions(
    placeholder: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    isError: Boolean = false,
    hasMoreHeight: Dp = 0.dp,
    imeAction: ImeAction = ImeAction.Default,
): CafeTextFieldOptions {
    val colors = LocalAppColorScheme.current
    val keyboardOptions = KeyboardOptions(
        keyboardType = keyboardType,
        imeAction = imeAction,
    )
    // With isError set, both border states use error100, so the error color stays when the field
    // gains focus.
    val borderColor = if (isError) colors.error100 else colors.outline
    val focusColor = if (isError) colors.error100 else colors.focus
    return CafeTextFieldOptions(
        border = CafeTextFieldBorder(
            unfocusedColor = borderColor,
            focusedColor = focusColor,
        ),
        placeholder = placeholder,
        placeholderColor = colors.placeholder,
        backgroundColor = colors.surface,
        shape = RoundedCornerShape(FieldBorderRadius),
        hasMoreHeight = hasMoreHeight,
        keyboardOptions = keyboardOptions,
    )
}
