/*
 * Building blocks for the settings screen. SettingsGroup wraps rows in a titled rounded card. The
 * public row types all pass through the private SettingsRow, which draws an icon tile, a title
 * with an optional subtitle, and a trailing slot, and makes the whole row clickable. The row types
 * differ only in what goes in the trailing slot and in their colours: an arrow with an optional
 * value, a switch, or error colours with nothing trailing.
 */
package com.dorvelin.dorvelin.presentation.feature.setting.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.CafeSwitch
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * A titled card holding a column of settings rows.
 */
@Composable
fun SettingsGroup(
    modifier: Modifier = Modifier,
    title: String,
    content: @Composable ColumnScope.() -> Unit,
) {
    val colors = LocalAppColorScheme.current
    // Padding is added after the caller's modifier, so the caller's own modifiers apply outside
    // this 16dp/8dp spacing.
    Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        Text(
            text = title,
            style = MaterialTheme.typography.labelLarge,
            color = colors.textSecondary,
            modifier = Modifier.padding(horizontal = 4.dp),
        )
        Spacer(Modifier.height(8.dp))
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            color = colors.surface,
        ) {
            // Rows are stacked in a plain Column inside the card, with no dividers between them.
            Column(content = content)
        }
    }
}

/**
 * A row that opens something; an optional value is shown before the arrow.
 */
@Composable
fun SettingsItem(
    icon: ImageVector,
    title: String,
    value: String? = null,
    onClick: () -> Unit,
) {
    val colors = LocalAppColorScheme.current
    SettingsRow(icon = icon, title = title, onClick = onClick) {
        // Only null hides the value. An empty string still adds an empty Text before the arrow.
        if (value != null) {
            Text(text = value, style = MaterialTheme.typography.labelMedium, color = colors.textSecondary)
        }
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowRight,
            contentDescription = null,
            tint = colors.settingArrowTint,
        )
    }
}

/**
 * A row with a switch; tapping anywhere on the row flips it.
 */
@Composable
fun SettingsSwitchItem(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    isChecked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    // A tap on the row sends the inverse of the current value; for example, when isChecked is true
    // the row calls onCheckedChange(false). The switch reports through the same callback and
    // reuses title as its content description.
    SettingsRow(icon = icon, title = title, subtitle = subtitle, onClick = { onCheckedChange(!isChecked) }) {
        CafeSwitch(checked = isChecked, onCheckedChange = onCheckedChange, contentDescription = title)
    }
}

/**
 * A row for a destructive action such as logout, drawn in the error colours.
 */
@Composable
fun SettingsActionItem(
    icon: ImageVector,
    title: String,
    onClick: () -> Unit,
) {
    val colors = LocalAppColorScheme.current
    // No trailing lambda is passed, so the default empty slot leaves this row without an arrow.
    SettingsRow(
        icon = icon,
        title = title,
        onClick = onClick,
        iconBackground = colors.settingActionItemErrorBackground,
        contentColor = colors.settingActionItemErrorText,
    )
}

/**
 * The colour defaults read LocalAppColorScheme at the call site. Callers that leave out
 * iconBackground or contentColor get the normal theme colours, and only SettingsActionItem
 * overrides them.
 */
@Composable
private fun SettingsRow(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    onClick: () -> Unit,
    iconBackground: Color = LocalAppColorScheme.current.settingIconBackground,
    contentColor: Color = LocalAppColorScheme.current.textPrimary,
    trailing: @Composable RowScope.() -> Unit = {},
) {
    // clickable comes before padding, so the touch area and ripple also cover the 16dp/12dp padded
    // edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .background(iconBackground, RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            // contentColor tints both the icon and the title, so the error colours in
            // SettingsActionItem apply to both.
            Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = contentColor)
        }
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the text column all the space left after the icon tile and the trailing
        // content, which pushes the trailing content to the row's end.
        Column(Modifier.weight(1f)) {
            Text(text = title, style = MaterialTheme.typography.bodyMedium, color = contentColor)
            // A null subtitle is left out, so single-line rows keep their height.
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.labelSmall,
                    color = LocalAppColorScheme.current.textSecondary,
                )
            }
        }
        trailing()
    }
}
