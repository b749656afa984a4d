/*
 * Renders one form field as a number, multi-line text area or plain text input, chosen by field
 * type. Each accepted edit calls onTouched before onValueChange. The keyboard step supplies the
 * IME action and the Enter/Next handlers for every type except the text area.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fields

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.services.model.FieldType
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.util.toEnglishDigits

/** Renders a NUMBER, TEXTAREA, or default text field using CafeTextField. */
@Composable
internal fun SimpleTextField(
    field: ServiceFormField,
    value: Any,
    onValueChange: (Any) -> Unit,
    isError: Boolean,
    onTouched: () -> Unit,
    keyboardStep: FieldKeyboardStep
) {
    // Any value is shown through toString, so a non-string value still renders as text.
    val text = value.toString()
    when (field.type) {
        // Number input passes each edit through toEnglishDigits and keeps it only if the result is
        // empty or made entirely of digits. Any other character rejects the whole edit, so the
        // previous value stays and neither callback runs.
        FieldType.NUMBER -> CafeTextField(
            value = text,
            options = commonTextFieldOptions(
                placeholder = field.placeholder.orEmpty(),
                keyboardType = KeyboardType.Number,
                isError = isError,
                imeAction = keyboardStep.imeAction
            ),
            onValueChange = { raw ->
                val normalized = raw.toString().toEnglishDigits()
                if (normalized.all { it.isDigit() } || normalized.isEmpty()) {
                    onTouched()
                    onValueChange(normalized)
                }
            },
            onEnterPressed = keyboardStep.onDone,
            onNextPressed = keyboardStep.onNext
        )
        // The text area gets extra height and no IME action or Enter/Next handlers, so
        // keyboardStep is not used here.
        FieldType.TEXTAREA -> CafeTextField(
            value = text,
            options = commonTextFieldOptions(
                placeholder = field.placeholder.orEmpty(),
                isError = isError,
                hasMoreHeight = 100.dp
            ),
            onValueChange = { onTouched(); onValueChange(it) },
        )
        else -> CafeTextField(
            value = text,
            options = commonTextFieldOptions(
                placeholder = field.placeholder.orEmpty(),
                isError = isError,
                imeAction = keyboardStep.imeAction
            ),
            onValueChange = { onTouched(); onValueChange(it) },
            onEnterPressed = keyboardStep.onDone,
            onNextPressed = keyboardStep.onNext
        )
    }
}
