/*
 * Shows a full-width, tappable banner announcing an update, with a refresh icon, a title and
 * description, and an action label at the end. The whole row is the click target, and the caller
 * decides what onClick does. Colors come from the app color scheme, including a horizontal
 * gradient background.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.update_banner_action
import ixsalor.composeapp.generated.resources.update_banner_desc
import ixsalor.composeapp.generated.resources.update_banner_title

import org.jetbrains.compose.resources.stringResource

/**
 * Tappable card announcing a new app version; a tap anywhere calls onClick.
 */
@Composable
fun UpdateBanner(onClick: () -> Unit) {
    val colors = LocalAppColorScheme.current
    // Modifier order matters here. The bottom padding sits outside the clip, so the gap below the
    // banner stays uncoloured. clickable comes after clip and background, which confines the
    // ripple to the rounded shape, and the final 16 dp padding lies inside the tap area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Brush.horizontalGradient(listOf(colors.raw.primary100, colors.primary80)))
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The icon is decorative, so its content description is null and screen readers skip it.
        Icon(
            imageVector = Icons.Rounded.Refresh,
            contentDescription = null,
            tint = colors.updateBannerContent,
        )
        Spacer(Modifier.width(12.dp))
        // The text column takes the leftover width, which pushes the action label to the end of
        // the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(Res.string.update_banner_title),
                color = colors.updateBannerContent,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium,
            )
            Text(
                text = stringResource(Res.string.update_banner_desc),
                color = colors.updateBannerText,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Spacer(Modifier.width(8.dp))
        // The action label is plain text, not a button; taps on it reach the row's clickable.
        Text(
            text = stringResource(Res.string.update_banner_action),
            color = colors.updateBannerContent,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
