/*
 * Draws the one-row header of a two-step picker. When isCityMode is false it shows a close icon
 * and the province title; when true it shows a back arrow and the city title. The caller owns the
 * mode flag and both callbacks, and this composable keeps no state of its own.
 */
package com.dorvelin.dorvelin.presentation.feature.profile.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.back_desc
import ixsalor.composeapp.generated.resources.city_title
import ixsalor.composeapp.generated.resources.close
import ixsalor.composeapp.generated.resources.close_24px
import ixsalor.composeapp.generated.resources.province_title

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Only one callback is reachable at a time, so onClose never fires in city mode and onBack never
 * fires in province mode.
 */
@Composable
internal fun CitySelectorHeader(
    isCityMode: Boolean,
    onClose: () -> Unit,
    onBack: () -> Unit,
) {
    // Icon and title tints come from the color scheme an ancestor provides through the composition
    // local.
    val scheme = LocalAppColorScheme.current
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Province step: the close action leaves the picker instead of stepping back.
        if (!isCityMode) {
            // Modifier order matters here: the minimum interactive size enlarges the touch target,
            // clip before clickable keeps the ripple circular, and padding after clickable insets
            // the glyph inside the tappable area.
            Icon(
                painter = painterResource(Res.drawable.close_24px),
                contentDescription = stringResource(Res.string.close),
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .clip(CircleShape)
                    .clickable(role = Role.Button, onClick = { onClose() })
                    .padding(4.dp),
                tint = scheme.textBody,
            )
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(Res.string.province_title),
                color = scheme.textBody,
                fontWeight = FontWeight.Bold,
            )
        } else {
            // The auto-mirrored arrow flips direction in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Outlined.ArrowBack,
                contentDescription = stringResource(Res.string.back_desc),
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .clip(CircleShape)
                    .clickable(role = Role.Button, onClick = { onBack() })
                    .padding(4.dp),
                tint = scheme.textBody,
            )
            // Same 12dp gap as the province branch, so the titles line up when the mode switches.
            Spacer(Modifier.width(12.dp))
            Text(
                text = stringResource(Res.string.city_title),
                color = scheme.textBody,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
