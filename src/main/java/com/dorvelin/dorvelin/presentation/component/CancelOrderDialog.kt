/*
 * Asks the user to confirm cancelling an order and to give a reason. The dialog shows a payment
 * warning, a text field for the reason, and an error line that appears when the reason is blank.
 * The caller decides whether the dialog is shown through isVisible, and it must hide the dialog
 * itself after onDismiss or onConfirm, because the dialog never closes on its own.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cancel_order_confirm_action
import ixsalor.composeapp.generated.resources.cancel_order_description
import ixsalor.composeapp.generated.resources.cancel_order_dismiss_action
import ixsalor.composeapp.generated.resources.cancel_order_payment_warning_message
import ixsalor.composeapp.generated.resources.cancel_order_payment_warning_title
import ixsalor.composeapp.generated.resources.cancel_order_reason_error
import ixsalor.composeapp.generated.resources.cancel_order_reason_label
import ixsalor.composeapp.generated.resources.cancel_order_reason_other_placeholder
import ixsalor.composeapp.generated.resources.cancel_order_title

import org.jetbrains.compose.resources.stringResource

/**
 * Label for the dismiss button, in the normal body text color.
 */
private val cancelOrderDismissContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.cancel_order_dismiss_action),
        color = LocalAppColorScheme.current.textBody,
    )
}

/**
 * Label for the confirm button, in bold inverse text. The inverse color is used because the
 * button's container color is actionDestructive.
 */
private val cancelOrderConfirmContent: @Composable (RowScope.() -> Unit) = {
    Text(
        text = stringResource(Res.string.cancel_order_confirm_action),
        color = LocalAppColorScheme.current.textInverse,
        fontWeight = FontWeight.Bold,
    )
}

/**
 * Asks for a reason before an order is cancelled. Confirm with a blank reason only shows the
 * reason error; otherwise the trimmed reason goes to onConfirm. The typed reason is dropped when
 * the dialog is hidden.
 */
@Composable
fun CancelOrderDialog(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    onConfirm: (reason: String) -> Unit,
) {
    // The early return comes before the remember calls. When the dialog is hidden, its state
    // leaves composition, so the next time it opens it starts with an empty reason and no error.
    if (!isVisible) return

    val colorScheme = LocalAppColorScheme.current
    // Holds exactly what the user typed, spaces included. Trimming happens only when the user
    // confirms.
    var reason by remember { mutableStateOf("") }
    // Set only by a confirm with a blank reason. Any edit clears it again.
    var showReasonError by remember { mutableStateOf(false) }

    // The confirm button checks the reason first. For "   " it only shows the error and does not
    // call onConfirm; for "  late  " it calls onConfirm("late"). A back press or an outside tap
    // calls onDismiss, and so does the dismiss button.
    AlertDialog(
        onDismissRequest = onDismiss,
        containerColor = colorScheme.surface,
        title = {
            Text(
                text = stringResource(Res.string.cancel_order_title),
                color = colorScheme.textTitle,
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )
        },
        text = {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The whole content column scrolls, so the warning and the taller text field stay
                // reachable when there is not enough height.
                Text(
                    text = stringResource(Res.string.cancel_order_description),
                    color = colorScheme.textBody,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The background is drawn before the padding, so the warning color fills the 12dp
                // inset around the title and message too.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(colorScheme.invoiceWarningContainer, RoundedCornerShape(8.dp))
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = stringResource(Res.string.cancel_order_payment_warning_title),
                        color = colorScheme.textTitle,
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = stringResource(Res.string.cancel_order_payment_warning_message),
                        color = colorScheme.textBody,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Text(
                    text = stringResource(Res.string.cancel_order_reason_label),
                    color = colorScheme.textPrimary,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Each change clears the error, even one that leaves only spaces. The check runs
                // again only on the next confirm.
                CafeTextField(
                    value = reason,
                    options = CafeTextFieldOptions(
                        placeholder = stringResource(Res.string.cancel_order_reason_other_placeholder),
                        hasMoreHeight = 96.dp,
                    ),
                    onValueChange = {
                        reason = it
                        showReasonError = false
                    },
                )
                // The error text stays visible from a blank confirm until the next edit of the
                // field.
                if (showReasonError) {
                    Text(
                        text = stringResource(Res.string.cancel_order_reason_error),
                        color = colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
        },
        confirmButton = {
            Button(
                onClick = {
                    if (reason.isBlank()) showReasonError = true else onConfirm(reason.trim())
                },
                colors = ButtonDefaults.buttonColors(containerColor = colorScheme.actionDestructive),
                content = cancelOrderConfirmContent,
            )
        },
        dismissButton = {
            TextButton(onClick = onDismiss, content = cancelOrderDismissContent)
        },
    )
}
