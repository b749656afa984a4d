/*
 * Draws the top row of an invoice message: a bold title at the start and the invoice number at the
 * end, both in the caller's content color. The number text fills a shared two-argument format
 * resource with a localized prefix and the number.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.invoice

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.invoice_number_prefix
import ixsalor.composeapp.generated.resources.invoice_title
import ixsalor.composeapp.generated.resources.prefixed_text_format
import org.jetbrains.compose.resources.stringResource

@Composable
fun InvoiceHeader(
  contentColor: Color,
  invoiceNumber: String?,
  createdAt: String?,
) {
  // With full width, SpaceBetween pushes the title to the start edge and the number to the end
  // edge, and vertical centering lines up the larger title with the smaller label.
  Row(
    modifier = Modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(
      text = stringResource(Res.string.invoice_title),
      color = contentColor,
      style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
    )
    Text(
      text = stringResource(
        Res.string.prefixed_text_format,
        stringResource(Res.string.invoice_number_prefix),
        invoiceNumber ?: ""
      ),
      color = contentColor,
      style = MaterialTheme.typography.labelSmall
    )
  }
}
