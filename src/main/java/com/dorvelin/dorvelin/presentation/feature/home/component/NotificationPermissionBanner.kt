/*
 * Shows a tappable card on the home screen that asks the user to allow notifications, but it does
 * not request the permission itself. The whole card and its Allow button run the same steps: they
 * log the click with analytics and then call the caller's onRequestPermission.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Notifications
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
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

import com.dorvelin.dorvelin.core.analytics.logClick
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberAnalytics

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.allow
import ixsalor.composeapp.generated.resources.notification_banner_desc
import ixsalor.composeapp.generated.resources.notification_banner_title

import org.jetbrains.compose.resources.stringResource

/**
 * The caller decides what onRequestPermission does and when the banner is shown; the composable
 * keeps no state of its own.
 */
@Composable
fun NotificationPermissionBanner(onRequestPermission: () -> Unit) {
    // The card and the button both use this one analytics handle, so each tap is logged under the
    // same screen and event name.
    val analytics = rememberAnalytics()

    // Modifier order matters here. The bottom padding comes before clip, so the 16dp gap below the
    // card is outside the rounded shape and cannot be tapped. clickable comes before the inner
    // padding(16.dp), so the padded edge inside the card can still be tapped.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        LocalAppColorScheme.current.raw.primary100,
                        LocalAppColorScheme.current.primary80
                    )
                )
            )
            .clickable {
                // Logging happens before the callback, so the click is still recorded if the
                // callback leaves the screen or throws.
                analytics.logClick("HomeScreen", "btn_request_notification_permission")
                onRequestPermission()
            }
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A 48dp circle behind the icon gives it a fixed badge size, whatever the icon's own
            // size.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .background(
                        color = LocalAppColorScheme.current.updateBannerButtonBackground,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is null, so screen readers skip the icon; the title text
                // below carries the meaning.
                Icon(
                    imageVector = Icons.Rounded.Notifications,
                    contentDescription = null,
                    tint = LocalAppColorScheme.current.updateBannerContent,
                )
            }

            Spacer(Modifier.width(12.dp))

            // weight(1f) gives the text whatever width is left after the icon, the two spacers and
            // the fixed-width button, so long text wraps instead of pushing the button off the
            // row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(Res.string.notification_banner_title),
                    color = LocalAppColorScheme.current.updateBannerContent,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )

                Text(
                    text = stringResource(Res.string.notification_banner_desc),
                    color = LocalAppColorScheme.current.updateBannerText,
                    style = MaterialTheme.typography.bodySmall,
                )
            }

            Spacer(Modifier.width(8.dp))

            // The button handles its own taps, so a tap on it runs this onClick rather than the
            // card's clickable. Either way, one tap logs one event.
            Button(
                onClick = {
                    analytics.logClick("HomeScreen", "btn_request_notification_permission")
                    onRequestPermission()
                },
                modifier = Modifier.size(
                    width = 100.dp,
                    height = 36.dp
                ),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = LocalAppColorScheme.current.updateBannerContent,
                    contentColor = LocalAppColorScheme.current.raw.primary100
                ),
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
            ) {
                // With the vertical content padding set to 0, the bodySmall label has the full
                // fixed 36dp height to fit in.
                Text(
                    stringResource(Res.string.allow),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
