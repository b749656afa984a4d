/*
 * Maps the invoice status, ignoring case, to a label and a color. It then stacks the message text,
 * if any, above that status label in a column. Nothing is clickable, and everything comes from the
 * Message and the theme.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.payment_status_failed
import ixsalor.composeapp.generated.resources.payment_status_pending
import ixsalor.composeapp.generated.resources.payment_status_success
import org.jetbrains.compose.resources.stringResource

/**
 * A PAYMENT message: its text and the status of the invoice it settles ("paid" succeeded,
 * "failed" or "canceled" failed, anything else is still pending).
 */
@Composable
fun PaymentMessageBubble(
    message: Message,
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    val colors = LocalAppColorScheme.current
    val status = message.invoice?.status?.lowercase()
    // Both spellings of cancel map to failed. For example, "Canceled" becomes "canceled" and shows
    // the failed label in the error color, while any unknown value such as "refunded" shows as
    // pending in the warning color.
    val (statusRes, statusColor) = when (status) {
        "paid" -> Res.string.payment_status_success to colors.success
        "failed", "canceled", "cancelled" -> Res.string.payment_status_failed to colors.error
        else -> Res.string.payment_status_pending to colors.warning
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Null or whitespace-only content, such as "  ", adds no Text at all, so the status label
        // moves to the top.
        message.content?.takeIf { it.isNotBlank() }?.let {
            Text(text = it, style = MaterialTheme.typography.bodyMedium, color = contentColor)
        }
        // The status appears only for invoice-backed messages. A message with no invoice and blank
        // content renders an empty column.
        if (message.invoice != null) {
            Text(
                text = stringResource(statusRes),
                style = MaterialTheme.typography.labelMedium,
                fontWeight = FontWeight.Bold,
                color = statusColor,
            )
        }
    }
}
