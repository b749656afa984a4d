/*
 * Lists an update's changes under a bold "what's new" heading, one bulleted line each, using
 * colors from the app color scheme.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.update_dialog_whats_new

import org.jetbrains.compose.resources.stringResource

/**
 * The release's list of changes under a "what's new" heading; an empty list shows nothing.
 */
@Composable
fun UpdateDialogChanges(changes: List<String>) {
    // An empty list returns before anything is drawn, so the heading never appears on its own.
    if (changes.isEmpty()) return
    val scheme = LocalAppColorScheme.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(
            text = stringResource(Res.string.update_dialog_whats_new),
            color = scheme.textTitle,
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.Bold),
        )
        // Each change is prefixed with a bullet and drawn in the low-emphasis text color, shown
        // exactly as given and in list order.
        changes.forEach { change ->
            Text(
                text = "• $change",
                color = scheme.raw.lowText,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
