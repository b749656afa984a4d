/*
 * Shows a modal confirmation with a bold title, a centred message and two text buttons, and passes
 * the fixed name "ProfileConfirmDialog" to TrackScreenView. Neither button hides the dialog
 * itself; it stays visible while composed, so the caller must drop it from composition in onCancel
 * or onConfirm.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cancel
import ixsalor.composeapp.generated.resources.confirm

import org.jetbrains.compose.resources.stringResource

@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    // The colour scheme is read once here for the message and buttons; the surface and title read
    // the same composition local again, so they get the same scheme.
    val scheme = LocalAppColorScheme.current
    TrackScreenView("ProfileConfirmDialog")
    // Back presses and taps outside the dialog call onCancel, so they act the same as the Cancel
    // button.
    Dialog(onDismissRequest = onCancel) {
        Surface(
            shape = MaterialTheme.shapes.medium,
            color = LocalAppColorScheme.current.surface
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = title,
                    color = LocalAppColorScheme.current.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = message,
                    modifier = Modifier.fillMaxWidth(),
                    color = scheme.textBody,
                    textAlign = TextAlign.Center
                )
                Spacer(Modifier.height(16.dp))
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.End),
                    verticalAlignment = Alignment.Top
                ) {
                    TextButton(onClick = onCancel) {
                        Text(stringResource(Res.string.cancel), color = scheme.actionDestructive)
                    }
                    TextButton(onClick = onConfirm) {
                        Text(stringResource(Res.string.confirm), color = scheme.raw.primary100)
                    }
                }
            }
        }
    }
}
