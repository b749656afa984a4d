/*
 * Renders one Notification as a full-width rounded banner. Its type selects a pair of accent and
 * container colours and an icon. The title and optional message fill the middle, and a close
 * button passes the notification's id back through onDismiss. The card holds no state of its own,
 * so the caller alone decides when the banner goes away.
 */
package com.dorvelin.dorvelin.presentation.component.notification

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Info
import androidx.compose.material.icons.rounded.Notifications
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
import ixsalor.composeapp.generated.resources.cd_close
import org.jetbrains.compose.resources.stringResource

/**
 * One top banner. The accent colour follows the type, over the opaque surface so the text stays
 * readable above any screen.
 */
@Composable
fun TopNotificationCard(
    notification: Notification,
    onDismiss: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Colours come from the app's own colour scheme rather than MaterialTheme, so every tint here
    // follows whatever that scheme supplies.
    val scheme = LocalAppColorScheme.current
    // Each type maps to an accent, used for the border and icon tint, and a container tint for the
    // background. The when covers all three types, so adding a new Type will not compile until a
    // colour pair is added here.
    val (accent, container) = when (notification.type) {
        Notification.Type.Info -> scheme.notificationInfo to scheme.notificationInfoContainer
        Notification.Type.Warning -> scheme.notificationWarning to scheme.notificationWarningContainer
        Notification.Type.Default -> scheme.notificationDefault to scheme.notificationDefaultContainer
    }
    // One shape serves both the clip and the border, so the outline follows the clipped corners
    // exactly.
    val shape = RoundedCornerShape(12.dp)
    // Modifier order matters here. The 16dp horizontal padding comes before clip, so it is an
    // outer margin. surfaceCard is drawn before container, so a translucent container still sits
    // on an opaque base. The inner padding has no end value because the IconButton at the end
    // brings its own spacing.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clip(shape)
            .background(scheme.surfaceCard)
            .background(container)
            .border(1.dp, accent, shape)
            .padding(start = 12.dp, top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The icon is decorative and has no content description; the title carries the meaning.
        Icon(
            imageVector = when (notification.type) {
                Notification.Type.Info -> Icons.Rounded.Info
                Notification.Type.Warning -> Icons.Rounded.Warning
                Notification.Type.Default -> Icons.Rounded.Notifications
            },
            contentDescription = null,
            tint = accent,
            modifier = Modifier.size(24.dp),
        )
        // weight(1f) gives the text column all the width left over, so the close button stays at
        // the end even when the text is long.
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(
                text = notification.title,
                color = scheme.textTitle,
                style = MaterialTheme.typography.bodyMedium,
                fontWeight = FontWeight.Bold,
            )
            // A null message shows only the title; an empty string would still add an empty Text.
            notification.message?.let {
                Text(text = it, color = scheme.textBody, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Only the id goes back, which matches dismissing banners by id.
        IconButton(onClick = { onDismiss(notification.id) }) {
            Icon(Icons.Rounded.Close, stringResource(Res.string.cd_close), tint = scheme.iconTint)
        }
    }
}
