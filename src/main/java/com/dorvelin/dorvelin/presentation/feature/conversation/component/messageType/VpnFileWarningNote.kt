/*
 * Draws a small row with a warning icon and the localized VPN file note. It takes no callbacks and
 * holds no state. Only the text color comes from the caller.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.vpn_file_warning_note
import org.jetbrains.compose.resources.stringResource

/**
 * Without a vertical alignment, the row aligns its children to the top, so when the note wraps the
 * icon stays level with the first line.
 */
@Composable
fun VpnFileWarningNote(
    contentColor: Color,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The icon has a null contentDescription, so accessibility services read only the note
        // text.
        Icon(
            Icons.Default.Warning,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = LocalAppColorScheme.current.warning,
        )
        Text(
            text = stringResource(Res.string.vpn_file_warning_note),
            style = MaterialTheme.typography.labelSmall,
            color = contentColor,
        )
    }
}
