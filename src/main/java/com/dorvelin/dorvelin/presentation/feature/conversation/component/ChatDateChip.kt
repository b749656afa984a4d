/*
 * Shows the date part of a timestamp in a centered rounded chip colored from the app color scheme,
 * or nothing when the value is null.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

@Composable
fun ChatDateChip(date: String?) {
    // A null date emits no UI at all, not even the vertical spacing.
    if (date == null) return
    // date может быть ISO-8601 строкой, отобразим только дату до 'T'
    val chipText = try {
        // Only the text before the first 'T' is kept, and a string without any 'T' is shown
        // unchanged.
        date.split("T").firstOrNull() ?: date
    } catch (e: Exception) {
        date
    }
    Box(
        modifier = Modifier
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        // The background comes before the padding, so the rounded fill covers the inner 12 by 4 dp
        // padding.
        Text(
            text = chipText,
            modifier = Modifier
                .background(LocalAppColorScheme.current.surfaceVariant, RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 4.dp),
            color = LocalAppColorScheme.current.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
