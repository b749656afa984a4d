/*
 * Holds a field's IME action with its next, done and advance callbacks.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component.fields

import androidx.compose.ui.text.input.ImeAction

internal data class FieldKeyboardStep(
    val imeAction: ImeAction,
    val onNext: () -> Unit,
    val onDone: () -> Unit,
    val advance: () -> Unit
)
