/*
 * Animates a clickable circular arrow in and out as visible changes, and overlays a numeric badge
 * at its top-end corner when newMessageCount is positive. The caller owns both the visibility and
 * the count, and the button only reports taps through onClick.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Badge
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_scroll_to_latest
import ixsalor.composeapp.generated.resources.cd_scroll_to_latest_new_messages
import org.jetbrains.compose.resources.stringResource

/**
 * Round button that takes the list back to the newest message; a badge counts unread new
 * messages when there are any.
 */
@Composable
fun ScrollToLatestButton(
    visible: Boolean,
    onClick: () -> Unit,
    newMessageCount: Int,
    modifier: Modifier = Modifier,
) {
    // The scheme is read once so the button surface, the icon tint and the badge colours all come
    // from the same theme.
    val scheme = LocalAppColorScheme.current
    // When visible turns false the fade and scale-out run first, and only then does the content
    // leave composition.
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = fadeIn() + scaleIn(),
        exit = fadeOut() + scaleOut(),
    ) {
        // The outer Box has no size of its own, so it wraps the 44dp button and lets the badge
        // align to that button's top-end corner.
        Box {
            // Modifier order matters: shadow uses the circle shape, and clip comes before
            // background and clickable so the fill and the press ripple stay round.
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .shadow(4.dp, CircleShape)
                    .clip(CircleShape)
                    .background(scheme.surface)
                    .clickable(onClick = onClick),
                contentAlignment = Alignment.Center
            ) {
                // The description switches on the same newMessageCount > 0 test as the badge, so
                // screen readers are told about new messages exactly when the badge is shown.
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = stringResource(
                        if (newMessageCount > 0) Res.string.cd_scroll_to_latest_new_messages
                        else Res.string.cd_scroll_to_latest
                    ),
                    tint = scheme.iconTint
                )
            }
            // A count of zero or below shows no badge; a count of 3 shows the text "3".
            if (newMessageCount > 0) {
                Badge(
                    modifier = Modifier.align(Alignment.TopEnd),
                    containerColor = scheme.raw.primary100,
                    contentColor = scheme.onPrimary
                ) {
                    Text(text = newMessageCount.toString())
                }
            }
        }
    }
}
