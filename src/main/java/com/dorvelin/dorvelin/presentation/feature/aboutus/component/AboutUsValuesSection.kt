/*
 * Lays out three equal-width columns, each a circular icon badge above a centred label, built from
 * a fixed list of icon and string pairs. The caller supplies the badge background and label
 * colour. The icon tint is always the scheme's white, whatever is passed in.
 */
package com.dorvelin.dorvelin.presentation.feature.aboutus.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Security
import androidx.compose.material.icons.rounded.Speed
import androidx.compose.material.icons.rounded.SupportAgent
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.about_us_value_security
import ixsalor.composeapp.generated.resources.about_us_value_speed
import ixsalor.composeapp.generated.resources.about_us_value_support
import org.jetbrains.compose.resources.stringResource

/**
 * The three values (speed, security, support) side by side, each an icon over its label.
 */
@Composable
fun AboutUsValuesSection(iconBackground: Color, titleColor: Color) {
    // stringResource is composable, so the list is rebuilt on each recomposition. Its order is the
    // start-to-end order of the columns on screen.
    val values = listOf(
        Icons.Rounded.Speed to stringResource(Res.string.about_us_value_speed),
        Icons.Rounded.Security to stringResource(Res.string.about_us_value_security),
        Icons.Rounded.SupportAgent to stringResource(Res.string.about_us_value_support),
    )
    // spacedBy puts 12dp only between the columns, not at the outer edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .padding(bottom = 32.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // weight(1f) on each column splits the row evenly: three columns each get a third of the
        // width left after the two 12dp gaps.
        values.forEach { (icon, label) ->
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A 48dp circle with 12dp of icon padding on each side leaves the icon 24dp.
                Surface(modifier = Modifier.size(48.dp), shape = CircleShape, color = iconBackground) {
                    Icon(
                        imageVector = icon,
                        contentDescription = null,
                        modifier = Modifier.padding(12.dp),
                        tint = LocalAppColorScheme.current.white,
                    )
                }
                Spacer(Modifier.height(8.dp))
                // Centred text keeps a wrapped label under its badge.
                Text(
                    text = label,
                    style = MaterialTheme.typography.labelMedium,
                    color = titleColor,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
