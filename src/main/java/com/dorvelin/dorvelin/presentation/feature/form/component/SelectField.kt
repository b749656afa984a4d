/*
 * Renders a single-choice field as a button that shows the chosen option's label, plus a dropdown
 * that lists the field's options. A local expanded flag links the two parts. Tapping the button
 * dismisses the keyboard and opens the menu. Picking an item reports that option's value through
 * onValueChange and then closes the menu. The selected value is not stored here: the caller owns
 * it and passes it back in as value.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormOption
import com.dorvelin.dorvelin.presentation.component.CafeFieldButtonBorder
import com.dorvelin.dorvelin.presentation.component.CafeFieldButton
import com.dorvelin.dorvelin.presentation.component.CafeFieldButtonOptions
import com.dorvelin.dorvelin.presentation.feature.form.component.fields.rememberKeyboardDismiss
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.field_select_placeholder
import ixsalor.composeapp.generated.resources.arrow_down

import org.jetbrains.compose.resources.stringResource

/**
 * Dropdown `<select>` simplificado: muestra el [ServiceFormOption.label]
 * actualmente seleccionado y un [DropdownMenu] para cambiarlo. El valor que se
 * entrega a `onValueChange` es el [ServiceFormOption.value] de la opción.
 */
@Composable
fun SelectField(field: ServiceFormField, value: String, onValueChange: (String) -> Unit) {
    // Menu visibility is remembered across recompositions but resets to closed when the field
    // leaves composition.
    var expanded by remember { mutableStateOf(false) }
    // A field with null options gets an empty list, so the menu opens with no items instead of
    // failing.
    val options = field.options ?: emptyList()
    // The returned callback runs on each button tap, before expanded is set.
    val dismissKeyboard = rememberKeyboardDismiss()
    Box(modifier = Modifier.fillMaxWidth()) {
        // With options [("m","Medium")], value "m" shows "Medium" and value "x" shows the raw "x".
        // Value "" passes null, so the button has no text and only its placeholder option remains.
        CafeFieldButton(
            text = options.firstOrNull { it.value == value }?.label ?: value.ifEmpty { null },
            onClick = { dismissKeyboard(); expanded = true },
            options = CafeFieldButtonOptions(
                placeholder = stringResource(Res.string.field_select_placeholder),
                endIcon = Res.drawable.arrow_down,
                border = CafeFieldButtonBorder(color = LocalAppColorScheme.current.plateBorder),
                backgroundColor = LocalAppColorScheme.current.surface,
                shape = RoundedCornerShape(13.dp),
            ),
        )
        // Sharing the Box with the button positions the menu relative to it; a dismiss request
        // clears expanded.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Items follow field.options order; if values repeat, each still gets an item, but the
            // button shows the first match's label.
            options.forEach { option ->
                DropdownMenuItem(
                    text = {
                        Text(
                            text = option.label,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    },
                    onClick = {
                        onValueChange(option.value)
                        expanded = false
                    },
                )
            }
        }
    }
}
