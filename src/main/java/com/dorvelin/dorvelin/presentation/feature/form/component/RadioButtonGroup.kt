/*
 * Shows a form field's options as a wrapping group of radio buttons inside a rounded, tinted
 * panel. The caller owns the selection. Each row compares its option's value with selectedValue to
 * draw the mark, and a tap on the row passes that value to onValueChange. The group keeps no state
 * of its own, so nothing changes on screen until the caller recomposes it with the new value.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

@Composable
fun RadioButtonGroup(
    field: ServiceFormField,
    selectedValue: String,
    onValueChange: (String) -> Unit
) {
    // When the field has no options, the list is empty and the panel draws only its padding and
    // background.
    val options = field.options ?: emptyList()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(LocalAppColorScheme.current.surfaceVariant)
            .padding(12.dp)
            .selectableGroup()
    ) {
        // Wrap layout using FlowRow
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp), // horizontal gap
            verticalArrangement = Arrangement.spacedBy(5.dp)   // vertical gap if wraps
        ) {
            // Each option gets its own row as the click target. The remember keyed on
            // onValueChange and option keeps one click lambda per row across recompositions and
            // rebuilds it only when either key changes.
            options.forEach { option ->
                Row(
                    modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .clickable(
                            role = Role.RadioButton,
                            onClick = remember(onValueChange, option) {
                                { onValueChange(option.value) }
                            }
                        )
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // onClick is null so the radio itself takes no taps; the whole row, marked
                    // with Role.RadioButton, acts as a single control. Selection is by value
                    // equality: if no value matches, nothing is marked, and options sharing a
                    // value are marked together.
                    RadioButton(
                        selected = (selectedValue == option.value),
                        onClick = null,
                        modifier = Modifier.padding(end = 8.dp),
                        colors = RadioButtonDefaults.colors(
                            selectedColor = LocalAppColorScheme.current.raw.primary100,
                            unselectedColor = LocalAppColorScheme.current.onSurfaceVariant
                        )
                    )
                    // The label's colour is copied onto bodyMedium so the text follows the app's
                    // onSurface colour rather than the typography default.
                    Text(
                        text = option.label,
                        style = MaterialTheme.typography.bodyMedium.copy(
                            color = LocalAppColorScheme.current.onSurface
                        )
                    )
                }
            }
        }
    }
}
