package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.dorvelin.dorvelin.presentation.component.CafeSwitch
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * Settings row with a switch for the date notification.
 *
 * @param enabled current setting value
 * @param onToggle called when the switch is toggled
 */
@Composable
fun DateSwitchSection(
    enabled: Boolean,
    onToggle: (Boolean) -> Unit
) {
    // The switch shows only `enabled`. It moves only when the caller passes the new value back
    // after onToggle runs.
    ListItem(
        headlineContent = { Text("ì£¼ë§/ê³µíœ´ì¼ ì•Œë¦¼") },
        supportingContent = { Text("Show today's date in a notification") },
        trailingContent = {
            CafeSwitch(
                checked = enabled,
                onCheckedChange = onToggle
            )
        },
        colors = ListItemDefaults.colors(
            containerColor = LocalAppColorScheme.current.surface
        )
    )
}
