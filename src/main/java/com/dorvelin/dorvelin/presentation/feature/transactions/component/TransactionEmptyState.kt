package com.dorvelin.dorvelin.presentation.feature.transactions.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * Empty-state composable for the transactions screen.
 *
 * Renders an icon and a message centered vertically and horizontally.
 * Colors are sourced from [LocalAppColorScheme].
 *
 * @param message  Text shown below the icon.
 * @param modifier Root [Column] modifier.
 * @param icon     Icon shown above the message.
 */
@Composable
fun TransactionEmptyState(
    message: String,
    modifier: Modifier = Modifier,
    icon: ImageVector = Icons.Outlined.Description
) {
    // fillMaxSize comes after the caller's modifier, so the column fills whatever space that
    // leaves. Without it, Center arrangement has no spare height to centre within.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription keeps this decorative icon out of accessibility output,
        // leaving the message as the announced content.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(70.dp),
            tint = LocalAppColorScheme.current.emptyStateIcon
        )
        Spacer(Modifier.height(10.dp))
        // horizontalAlignment only centres the Text box. TextAlign.Center also centres each
        // wrapped line of a multi-line message.
        Text(
            text = message,
            color = LocalAppColorScheme.current.emptyStateText,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
