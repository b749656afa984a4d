/*
 * Renders a number-keyboard text field for a national code, showing the value's string form and
 * accepting at most ten digits. Each accepted edit marks the field touched and reports the digits,
 * and reaching ten digits calls keyboardStep.advance to move on or close the keyboard.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fields

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.input.KeyboardType

import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.util.toEnglishDigits

@Composable
internal fun NationalCodeField(
    field: ServiceFormField,
    value: Any,
    onValueChange: (Any) -> Unit,
    isError: Boolean,
    onTouched: () -> Unit,
    keyboardStep: FieldKeyboardStep,
) {
    val stringValue = value.toString()
    val onDone = keyboardStep.onDone
    val onNext = keyboardStep.onNext

    CafeTextField(
        value = stringValue,
        options = commonTextFieldOptions(
            placeholder = field.placeholder.orEmpty(),
            keyboardType = KeyboardType.Number,
            isError = isError,
            imeAction = keyboardStep.imeAction,
        ),
        onValueChange = remember(onTouched, onValueChange, keyboardStep) {
            // Input containing any non-digit is dropped without callbacks, while an empty string
            // passes so the field can be cleared; an eleventh digit is ignored too.
            onText@{ raw: String ->
                val code = raw.toEnglishDigits()
                val onlyDigits = code.all { it.isDigit() }
                if (!onlyDigits && code.isNotEmpty()) return@onText
                if (code.length <= 10) {
                    onTouched()
                    onValueChange(code)
                    // Advance runs on every accepted edit of exactly ten digits, so pasting a full
                    // code moves on at once.
                    if (code.length == 10) {
                        keyboardStep.advance()
                    }
                }
            }
        },
        onEnterPressed = onDone,
        onNextPressed = onNext,
    )
}
