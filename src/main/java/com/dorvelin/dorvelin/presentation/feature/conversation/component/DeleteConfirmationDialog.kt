/*
 * Renders a modal dialog asking the user to confirm a delete, with an icon, a title, explanatory
 * text and a cancel/confirm button pair. The caller controls visibility entirely through
 * isVisible, and the composable keeps no state of its own. onDismiss and onConfirm must therefore
 * lead the caller to set isVisible false, or the dialog stays up. While shown, it records a screen
 * view and routes both button taps through rememberTrackedClick under the DeleteConfirmationDialog
 * screen name, but back-press and outside-tap dismissals call onDismiss directly. Colours come
 * from LocalAppColorScheme, with error100 marking the destructive action.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberTrackedClick

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.dialog_delete_message_cancel
import ixsalor.composeapp.generated.resources.dialog_delete_message_confirm
import ixsalor.composeapp.generated.resources.dialog_delete_message_text
import ixsalor.composeapp.generated.resources.dialog_delete_message_title

import org.jetbrains.compose.resources.stringResource

@Composable
fun DeleteConfirmationDialog(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Returning before any composable is emitted means a hidden dialog draws nothing, so screen
    // tracking only runs while the dialog is visible.
    if (!isVisible) return
    TrackScreenView(screenName = "DeleteConfirmationDialog")
    // The buttons get these returned handlers rather than the raw callbacks, so the taps are tied
    // to the event names btn_confirm_delete_message and btn_cancel_delete_message.
    val confirm = rememberTrackedClick("DeleteConfirmationDialog", "btn_confirm_delete_message", onClick = onConfirm)
    val dismiss = rememberTrackedClick("DeleteConfirmationDialog", "btn_cancel_delete_message", onClick = onDismiss)
    // onDismissRequest fires on back press or a tap outside the card and uses the untracked
    // onDismiss, so those dismissals carry no button event name.
    Dialog(
        onDismissRequest = onDismiss
    ) {
        // The background is applied before the 24dp padding, so the rounded surface fills the full
        // card and the padding only insets the content inside it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = LocalAppColorScheme.current.surface,
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Delete icon
            Icon(
                imageVector = Icons.Rounded.Delete,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = LocalAppColorScheme.current.error100
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Title
            Text(
                text = stringResource(Res.string.dialog_delete_message_title),
                style = MaterialTheme.typography.titleLarge.copy(
                    color = LocalAppColorScheme.current.textPrimary,
                    fontWeight = FontWeight.Bold
                ),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Description
            Text(
                text = stringResource(Res.string.dialog_delete_message_text),
                style = MaterialTheme.typography.bodyMedium.copy(
                    color = LocalAppColorScheme.current.textSecondary
                ),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Buttons
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Both buttons take weight 1f and split the row width, minus the 12dp gap, evenly:
                // a 300dp row gives each button (300 - 12) / 2 = 144dp.
                OutlinedButton(
                    onClick = dismiss,
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    content = {
                        Text(
                            text = stringResource(Res.string.dialog_delete_message_cancel),
                            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                )
                // The confirm container uses error100, the same colour as the icon, to mark the
                // destructive choice, and both labels share the bold labelLarge style.
                Button(
                    onClick = confirm,
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = LocalAppColorScheme.current.error100),
                    content = {
                        Text(
                            text = stringResource(Res.string.dialog_delete_message_confirm),
                            style = MaterialTheme.typography.labelLarge.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                )
            }
        }
    }
}
