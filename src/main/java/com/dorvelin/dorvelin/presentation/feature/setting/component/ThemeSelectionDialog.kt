/*
 * Shows a dialog with one radio row for each ThemeMode, and the row equal to current is selected.
 * Tapping a row reports that mode through onSelected. The cancel button and dismissing from
 * outside both call onDismiss. There is no confirm step, so a choice counts as soon as onSelected
 * runs.
 */
package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.theme.model.ThemeMode
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cancel
import ixsalor.composeapp.generated.resources.theme_dark
import ixsalor.composeapp.generated.resources.theme_light
import ixsalor.composeapp.generated.resources.theme_selection_title
import ixsalor.composeapp.generated.resources.theme_system
import org.jetbrains.compose.resources.stringResource

/**
 * Lists the theme modes with the current one selected. Picking a mode only calls onSelected; the
 * caller closes the dialog.
 */
@Composable
fun ThemeSelectionDialog(
    current: ThemeMode,
    onSelected: (ThemeMode) -> Unit,
    onDismiss: () -> Unit,
) {
    val colors = LocalAppColorScheme.current
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = colors.surface,
        title = {
            Text(
                text = stringResource(Res.string.theme_selection_title),
                color = colors.textTitle,
                style = MaterialTheme.typography.titleMedium,
            )
        },
        text = {
            Column {
                // entries lists the modes in declaration order. Because the when is used as a
                // value and has no else branch, adding a ThemeMode will not compile until it gets
                // a label.
                ThemeMode.entries.forEach { mode ->
                    val label = when (mode) {
                        ThemeMode.SYSTEM -> stringResource(Res.string.theme_system)
                        ThemeMode.LIGHT -> stringResource(Res.string.theme_light)
                        ThemeMode.DARK -> stringResource(Res.string.theme_dark)
                    }
                    // selectable on the whole row with Role.RadioButton makes the row the touch
                    // and accessibility target. Tapping the mode that is already selected still
                    // calls onSelected.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(selected = mode == current, role = Role.RadioButton) { onSelected(mode) }
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // With onClick set to null the radio is display-only, so a tap is handled
                        // once, by the row's selectable.
                        RadioButton(selected = mode == current, onClick = null)
                        Text(text = label, color = colors.textBody, modifier = Modifier.padding(start = 8.dp))
                    }
                }
            }
        },
        confirmButton = {},
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Cancel only calls onDismiss and reports no mode.
                Text(text = stringResource(Res.string.cancel), color = colors.textSecondary)
            }
        },
    )
}
