/*
 * Builds a Material 3 AlertDialog with the item's title, its description and two buttons. Open
 * calls onOpen, while Close, tapping outside and pressing back all call onDismiss. Colours come
 * from the app's own colour scheme rather than the Material theme.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.close
import ixsalor.composeapp.generated.resources.open
import org.jetbrains.compose.resources.stringResource

/**
 * Shows an item's description before its link is opened. The caller clears the selection in both
 * callbacks; a long description scrolls.
 */
@Composable
fun ItemDescriptionDialog(
    title: String,
    description: String,
    onDismiss: () -> Unit,
    onOpen: () -> Unit,
) {
    // Read once and shared by all of the dialog's slots.
    val colorScheme = LocalAppColorScheme.current
    // The description is capped at 360 dp and scrolls beyond that, so a long text cannot push the
    // buttons off screen.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = colorScheme.surface,
        title = {
            Text(
                text = title,
                color = colorScheme.textTitle,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            Text(
                text = description,
                color = colorScheme.textBody,
                style = MaterialTheme.typography.bodyMedium,
                modifier = Modifier
                    .heightIn(max = 360.dp)
                    .verticalScroll(rememberScrollState()),
            )
        },
        confirmButton = {
            TextButton(onClick = onOpen) {
                // The confirm action uses the raw primary100 shade, which sets it apart from
                // Close.
                Text(text = stringResource(Res.string.open), color = colorScheme.raw.primary100)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                // Close uses the secondary text colour, matching its role as the dismiss action.
                Text(text = stringResource(Res.string.close), color = colorScheme.textSecondary)
            }
        },
    )
}
