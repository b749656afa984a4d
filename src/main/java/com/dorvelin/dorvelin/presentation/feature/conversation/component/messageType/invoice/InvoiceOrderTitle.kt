/*
 * Draws an invoice's service title as a centered line inside a full-width rounded box with the
 * theme's invoice background. The text fills the shared format resource with a localized
 * order-title prefix and the title.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.invoice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.invoice_order_title_prefix
import ixsalor.composeapp.generated.resources.prefixed_text_format
import org.jetbrains.compose.resources.stringResource

@Composable
fun InvoiceOrderTitle(
  contentColor: Color,
  serviceTitle: String?
) {
  // let runs only for a non-null serviceTitle, so a null title adds no empty box to the layout; an
  // empty string still draws the box.
  serviceTitle?.let {
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .background(
          LocalAppColorScheme.current.invoiceBackground,
          RoundedCornerShape(8.dp)
        )
        .padding(horizontal = 12.dp, vertical = 8.dp),
      contentAlignment = Alignment.Center,
    ) {
      Text(
        text = stringResource(
          Res.string.prefixed_text_format,
          stringResource(Res.string.invoice_order_title_prefix),
          it
        ),
        modifier = Modifier,
        color = contentColor,
        style = MaterialTheme.typography.bodyMedium.copy(
          fontWeight = FontWeight.Medium
        ),
      )
    }
  }

}
