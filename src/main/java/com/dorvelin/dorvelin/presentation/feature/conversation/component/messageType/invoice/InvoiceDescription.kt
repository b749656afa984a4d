/*
 * Draws an invoice's optional description as full-width small body text in the color the caller
 * passes.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.invoice

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun InvoiceDescription(
    contentColor: Color,
    description: String?,
) {
    // A null description returns before anything is emitted, so it takes no space; an empty string
    // still emits an empty `Text`.
    if (description == null) return

    Text(
        modifier = Modifier.fillMaxWidth(),
        text = description,
        style = MaterialTheme.typography.bodySmall,
        color = contentColor,
    )
}
