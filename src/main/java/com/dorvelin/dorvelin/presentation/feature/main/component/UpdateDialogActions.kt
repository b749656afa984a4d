/*
 * Renders the update dialog's action buttons in a full-width column, centered, with 8dp between
 * items. The primary update button calls onUpdateClick; when the update is not forced, an outlined
 * "later" button calls onDismiss and a low-emphasis text button calls onIgnore. Colors come from
 * LocalAppColorScheme, and the function keeps no state of its own.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.CafeButton
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_later
import ixsalor.composeapp.generated.resources.action_update
import ixsalor.composeapp.generated.resources.update_dont_show_again

import org.jetbrains.compose.resources.stringResource

/**
 * Shared by the update and later buttons so both full-width buttons get matching 14dp corners; the
 * text button keeps its default shape.
 */
private val ActionShape = RoundedCornerShape(14.dp)

/**
 * دکمه‌های اکشن دیالوگ به‌روزرسانی. در حالت اجباری فقط دکمهٔ «بروزرسانی» نمایش
 * داده می‌شود.
 */
@Composable
fun UpdateDialogActions(
    isForced: Boolean,
    onUpdateClick: () -> Unit,
    onIgnore: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once and used for the later button's text color, its divider-colored border and the raw
    // low-emphasis text of the last button.
    val colors = LocalAppColorScheme.current
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Shown whatever isForced is, so a forced dialog still has a way forward; 52dp height and
        // bold text make it stand out over the 48dp later button.
        CafeButton(
            text = stringResource(Res.string.action_update),
            onClick = onUpdateClick,
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp),
            shape = ActionShape,
            textStyle = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold),
        )

        if (!isForced) {
            // Calls onDismiss rather than onIgnore, so the caller can handle postponing separately
            // from the don't-show-again choice.
            OutlinedButton(
                onClick = onDismiss,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp),
                shape = ActionShape,
                colors = ButtonDefaults.outlinedButtonColors(contentColor = colors.textBody),
                border = BorderStroke(1.dp, colors.divider),
            ) {
                Text(
                    text = stringResource(Res.string.action_later),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }

            // Not full width, so it shrinks to its text and the column's horizontal alignment
            // centers it.
            TextButton(onClick = onIgnore) {
                Text(
                    text = stringResource(Res.string.update_dont_show_again),
                    style = MaterialTheme.typography.labelMedium,
                    color = colors.raw.lowText,
                )
            }
        }
    }
}
