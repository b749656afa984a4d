/*
 * Renders a full-width warning banner saying a VPN is active, drawn on the error background with
 * white content. Only the close button reacts to input. It calls onDismiss, and whether the banner
 * then goes away depends on the caller.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Warning
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.vpn_banner_desc
import ixsalor.composeapp.generated.resources.vpn_banner_dismiss
import ixsalor.composeapp.generated.resources.vpn_banner_title

import org.jetbrains.compose.resources.stringResource

/**
 * Warns that a VPN is on; the close button calls onDismiss.
 */
@Composable
fun VpnBanner(onDismiss: () -> Unit) {
    val colors = LocalAppColorScheme.current
    // The row itself is not clickable and has no outer padding, so any spacing around the banner
    // comes from the caller.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(colors.raw.error100)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The warning icon is decorative and the title carries the meaning, so its content
        // description is null.
        Icon(
            imageVector = Icons.Rounded.Warning,
            contentDescription = null,
            tint = colors.white,
        )
        Spacer(Modifier.width(12.dp))
        // Weight 1 gives the text all the width not taken by the icons, which keeps the close
        // button at the end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(Res.string.vpn_banner_title),
                color = colors.white,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(Res.string.vpn_banner_desc),
                color = colors.white,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The close button carries the only content description in the banner, so accessibility
        // services announce it as the dismiss action.
        IconButton(onClick = onDismiss) {
            Icon(
                imageVector = Icons.Rounded.Close,
                contentDescription = stringResource(Res.string.vpn_banner_dismiss),
                tint = colors.white,
            )
        }
    }
}
