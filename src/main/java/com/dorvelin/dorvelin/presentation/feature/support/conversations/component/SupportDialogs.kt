/*
 * Shows a modal dialog where the user writes a support ticket message and submits it. The text
 * lives only in this composable's remembered state; every edit passes a length filter before it is
 * stored, and the Submit button hands the current text to onSubmit. The caller owns the request:
 * it reports progress through isCreating and failures through error, and both are only displayed
 * here. Focus is requested once when the dialog first composes, so the field is ready for typing.
 * Dismissal, whether from the platform or from Cancel, goes through onDismiss.
 */
package com.dorvelin.dorvelin.presentation.feature.support.conversations.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import com.dorvelin.dorvelin.presentation.component.CafeLoading
import com.dorvelin.dorvelin.presentation.component.CafeTextField
import com.dorvelin.dorvelin.presentation.component.CafeTextFieldOptions
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_cancel
import ixsalor.composeapp.generated.resources.action_submit
import ixsalor.composeapp.generated.resources.subtitle_support2
import ixsalor.composeapp.generated.resources.support_new_ticket_title
import ixsalor.composeapp.generated.resources.support_ticket_subject_placeholder

import org.jetbrains.compose.resources.stringResource

/**
 * Nothing here closes the dialog after onSubmit. It stays on screen until the caller stops
 * composing it, which lets the caller show the spinner and then any returned error.
 */
@Composable
fun CreateTicketDialog(
    isCreating: Boolean,
    error: String?,
    onDismiss: () -> Unit,
    onSubmit: (String) -> Unit
) {
    val colorScheme = LocalAppColorScheme.current
    // Held with remember, so the text survives recomposition but starts empty each time the dialog
    // enters composition again.
    var ticketState by remember { mutableStateOf("") }
    // One remembered instance is shared by the text field and the focus effect below; a new
    // instance per recomposition would leave the effect targeting a requester the field no longer
    // holds.
    val focusRequester = remember { FocusRequester() }

    TrackScreenView(screenName = "CreateTicketDialog")
    // Dialog's default behaviour routes back presses and outside taps to onDismissRequest. This
    // path is not blocked while isCreating is true.
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier
                .fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = colorScheme.naturalwhite100
            ),
            shape = RoundedCornerShape(16.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Default.Edit,
                    contentDescription = null,
                    tint = colorScheme.raw.primary100,
                    modifier = Modifier.size(48.dp)
                )
                Text(
                    stringResource(Res.string.support_new_ticket_title),
                    style = MaterialTheme.typography.headlineSmall.copy(fontWeight = FontWeight.Bold),
                    color = colorScheme.raw.highText,
                    textAlign = TextAlign.Center
                )
                Text(
                    stringResource(Res.string.subtitle_support2),
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                    color = colorScheme.raw.lowText
                )
                CafeTextField(
                    modifier = Modifier.fillMaxWidth(),
                    value = ticketState,
                    options = CafeTextFieldOptions(
                        hasMoreHeight = 150.dp,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text),
                        placeholder = stringResource(Res.string.support_ticket_subject_placeholder)
                    ),
                    onValueChange = {
                        // Input longer than 1900 characters is ignored
                        if (it.length <= 1900) {
                            // The filter rejects an edit as a whole instead of truncating it. For
                            // example, a paste that would take 1850 characters to 1950 is dropped,
                            // and the field keeps its 1850 characters.
                            ticketState = it
                        }
                    },
                    focusRequester = focusRequester
                )

                // Keyed on Unit, the effect runs once for as long as the dialog stays composed, so
                // typing and recomposition never re-request focus.
                LaunchedEffect(Unit) {
                    focusRequester.requestFocus()
                }

                // The caller's message is shown as given. Typing here does not clear it; only the
                // caller passing null removes it.
                if (error != null) {
                    Text(
                        text = error,
                        color = colorScheme.error,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // The parent Column also applies its 16dp spacedBy gap on both sides of this
                // spacer. The space between the last content row and the buttons is therefore 16 +
                // 8 + 16 = 40dp.
                Spacer(modifier = Modifier.height(8.dp))

                Column(
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The button is disabled for whitespace-only input such as "   " and for as
                    // long as a request is in progress, so repeated taps cannot submit twice. The
                    // text is passed untrimmed, so " help " is submitted with its spaces.
                    Button(
                        onClick = { onSubmit(ticketState) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        enabled = ticketState.isNotBlank() && isCreating.not(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = colorScheme.raw.primary100,
                            contentColor = colorScheme.onPrimary,
                            disabledContainerColor = colorScheme.secondaryDisabled,
                        ),
                        shape = RoundedCornerShape(12.dp)
                    ) {
                        // The spinner replaces the label only while isCreating is true. At that
                        // point the button is also disabled, so the spinner is drawn over the
                        // disabledContainerColor.
                        if (isCreating) {
                            CafeLoading(
                                modifier = Modifier.size(24.dp),
                                color = colorScheme.onPrimary
                            )
                        } else {
                            Text(
                                stringResource(Res.string.action_submit),
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                    }
                    // Cancel is not gated by isCreating. It calls the same onDismiss as a back
                    // press or outside tap, and anything further is left to the caller.
                    TextButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                        onClick = onDismiss
                    ) {
                        Text(
                            stringResource(Res.string.action_cancel),
                            style = MaterialTheme.typography.labelLarge,
                            color = colorScheme.raw.lowText
                        )
                    }
                }
            }
        }
    }
}
