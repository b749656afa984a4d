/*
 * Draws a form field's options as a wrapping set of tappable checkbox rows inside a rounded,
 * tinted panel. The selection is not stored here: each tap builds a new list of selected option
 * values and hands it to onValueChange, and the checkboxes only change once the caller passes that
 * list back in as selectedValues.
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.services.model.ServiceFormField
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

@Composable
fun CheckBoxGroup(
    field: ServiceFormField,
    selectedValues: List<String>,
    onValueChange: (List<String>) -> Unit,
) {
    // A field whose options are null falls back to an empty list, so only the empty padded panel
    // is drawn.
    val options = field.options ?: emptyList()
    Column(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(LocalAppColorScheme.current.surfaceVariant)
            .padding(12.dp),
    ) {
        // Rows flow onto a new line when the width runs out, with 5dp between items horizontally
        // and vertically.
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp)
        ) {
            options.forEach { option ->
                val checked = selectedValues.contains(option.value)
                Row(
                    modifier = Modifier.clip(RoundedCornerShape(8.dp))
                        .clickable {
                            // Toggle this option's value in the current selection
                            val newValues = if (checked) selectedValues - option.value else selectedValues + option.value
                            // Example: with ["a","b"] selected, tapping "a" reports ["b"], and
                            // tapping "c" reports ["a","b","c"], with the new value appended at
                            // the end.
                            onValueChange(newValues)
                        }
                        .padding(horizontal = 4.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // onCheckedChange is null, so the box has no click handler of its own and a
                    // tap on it is handled by the row's clickable, the only toggle path.
                    Checkbox(
                        checked = checked,
                        onCheckedChange = null,
                        modifier = Modifier.padding(end = 8.dp),
                        colors = CheckboxDefaults.colors(
                            checkedColor = LocalAppColorScheme.current.raw.primary100,
                            uncheckedColor = LocalAppColorScheme.current.onSurfaceVariant,
                        )
                    )
                    // Only the label is displayed, while the value is what goes into the selection
                    // list.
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
