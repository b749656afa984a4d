package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.logout_cancel
import ixsalor.composeapp.generated.resources.logout_confirm
import ixsalor.composeapp.generated.resources.logout_message
import ixsalor.composeapp.generated.resources.logout_title
import org.jetbrains.compose.resources.stringResource

/** Confirm button label for the logout dialog. */
val LogoutConfirmButtonLabel: @Composable RowScope.() -> Unit = {
    Text(stringResource(Res.string.logout_confirm), fontWeight = FontWeight.SemiBold)
}

/**
 * Asks before logging out. Both buttons and a dismiss from outside only call back; the caller hides
 * the dialog.
 */
@Composable
fun LogoutConfirmDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    val colorScheme = LocalAppColorScheme.current
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = colorScheme.surface,
        title = {
            Text(
                text = stringResource(Res.string.logout_title),
                color = colorScheme.textTitle,
                style = MaterialTheme.typography.titleMedium,
            )
        },
        text = {
            Text(
                text = stringResource(Res.string.logout_message),
                color = colorScheme.textBody,
                style = MaterialTheme.typography.bodyMedium,
            )
        },
        confirmButton = {
            TextButton(
                onClick = onConfirm,
                colors = ButtonDefaults.textButtonColors(contentColor = colorScheme.error),
                content = LogoutConfirmButtonLabel,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(Res.string.logout_cancel), color = colorScheme.textSecondary)
            }
        },
    )
}
