/*
 * Draws one tappable contact row for the about-us screen: a 48dp rounded tile holding a 24dp icon,
 * followed by a label and an optional value stacked beneath it. The first overload wraps a plain
 * ImageVector in AboutUsIcon.VectorIcon and hands every other argument through unchanged to the
 * second overload, which does all the layout. When iconTint or backgroundColor is null, the second
 * overload falls back to colours read from LocalAppColorScheme.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * Convenience entry for callers holding an ImageVector; its defaults match the other overload, so
 * either call behaves the same.
 */
@Composable
fun AboutUsContactItem(
    icon: ImageVector,
    label: String,
    value: String,
    iconTint: Color? = null,
    backgroundColor: Color? = null,
    labelColor: Color,
    valueColor: Color,
    onClick: () -> Unit = {}
) {
    AboutUsContactItem(
        icon = AboutUsIcon.VectorIcon(icon),
        label = label,
        value = value,
        iconTint = iconTint,
        backgroundColor = backgroundColor,
        labelColor = labelColor,
        valueColor = valueColor,
        onClick = onClick
    )
}

@Composable
fun AboutUsContactItem(
    icon: AboutUsIcon,
    label: String,
    value: String,
    iconTint: Color? = null,
    backgroundColor: Color? = null,
    labelColor: Color,
    valueColor: Color,
    onClick: () -> Unit = {}
) {
    // The whole row is the click target, not just the icon; with the default empty onClick the row
    // still takes taps but does nothing.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null backgroundColor picks up aboutUsIconBackground from the current app colour
        // scheme, so callers only pass a colour to override it.
        Surface(
            modifier = Modifier.size(48.dp),
            shape = RoundedCornerShape(12.dp),
            color = backgroundColor
                ?: LocalAppColorScheme.current.aboutUsIconBackground
        ) {
            Box(contentAlignment = Alignment.Center) {
                // Only the vector branch applies iconTint (or the scheme's unspecified colour when
                // it is null); a PainterIcon is drawn in its own colours and any iconTint passed
                // is ignored.
                when (icon) {
                    is AboutUsIcon.VectorIcon -> Icon(
                        imageVector = icon.vector,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = iconTint ?: LocalAppColorScheme.current.unspecified
                    )

                    is AboutUsIcon.PainterIcon -> Image(
                        painter = icon.painter,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }
        // Fixed 16dp gap between the icon tile and the text column.
        Spacer(modifier = Modifier.width(16.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.labelMedium,
                color = labelColor
            )
            // An empty value drops the second line entirely, leaving the label alone and centred
            // against the tile by the row's vertical alignment.
            if (value.isNotEmpty()) {
                Text(
                    text = value,
                    style = MaterialTheme.typography.bodyLarge,
                    color = valueColor,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
