/*
 * Shows a warning banner at the top of the screen that slides in with a pulsing lock icon and a
 * localized message. It hides itself after six seconds or when the user taps close. The caller
 * owns visibility: the timer and the close button only call onDismiss, so the banner leaves only
 * once the caller sets isVisible to false. The pulse animation lives inside the animated content,
 * so it runs only while the banner is composed.
 */
package com.dorvelin.dorvelin.presentation.component.banner

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.VpnLock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.vpn_error_snackbar_desc
import kotlinx.coroutines.delay
import org.jetbrains.compose.resources.stringResource

/**
 * The two private colors are the left and right ends of the banner's horizontal gradient.
 * OnWarningColor is internal, so it is visible elsewhere in the module.
 */
private val WarningBgStart = Color(0xFFFFCB2E)
private val WarningBgEnd = Color(0xFFE5B218)
internal val OnWarningColor = Color(0xFF2B2200)

/**
 * Six seconds, counted from the moment isVisible turns true.
 */
private const val AUTO_DISMISS_DELAY_MILLIS = 6000L

@Composable
fun VpnErrorSnackbar(
    isVisible: Boolean,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Dismiss automatically after a delay while shown
    LaunchedEffect(isVisible) {
        // The effect is keyed on isVisible, so any change cancels a pending delay. If the banner
        // is closed early, the old timer stops before it can call onDismiss. Hiding and showing
        // again restarts the full six seconds.
        if (isVisible) {
            delay(AUTO_DISMISS_DELAY_MILLIS)
            onDismiss()
        }
    }

    // Entering slides down from one full height above its place while fading in, over 400 ms.
    // Exiting reverses upward over a shorter 300 ms.
    AnimatedVisibility(
        visible = isVisible,
        modifier = modifier,
        enter = slideInVertically(
            initialOffsetY = { -it },
            animationSpec = tween(400),
        ) + fadeIn(animationSpec = tween(400)),
        exit = slideOutVertically(
            targetOffsetY = { -it },
            animationSpec = tween(300),
        ) + fadeOut(animationSpec = tween(300)),
    ) {
        // The scale swings from 1.0 to 1.18 and back, 1200 ms each way, which makes a 2.4 s cycle.
        val pulseTransition = rememberInfiniteTransition()
        val pulseScale by pulseTransition.animateFloat(
            initialValue = 1f,
            targetValue = 1.18f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 1200),
                repeatMode = RepeatMode.Reverse,
            ),
        )

        // The order of modifiers matters. The outer padding comes before the shadow and clip, so
        // the card sits 16dp inside the screen edges below the status bar. The last padding is the
        // inner content padding, with only 4dp at the end because the IconButton adds its own
        // touch area.
        Box(
            modifier = Modifier
                .statusBarsPadding()
                .padding(horizontal = 16.dp, vertical = 16.dp)
                .fillMaxWidth()
                .shadow(
                    elevation = 12.dp,
                    shape = RoundedCornerShape(20.dp),
                )
                .clip(RoundedCornerShape(20.dp))
                .background(
                    brush = Brush.horizontalGradient(
                        colors = listOf(WarningBgStart, WarningBgEnd),
                    ),
                )
                .padding(start = 16.dp, top = 14.dp, end = 4.dp, bottom = 14.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Box(
                    contentAlignment = Alignment.Center,
                ) {
                    // Scaling in graphicsLayer changes only drawing, not layout. The 44dp halo
                    // grows to about 52dp at its peak without moving the rest of the row.
                    Box(
                        modifier = Modifier
                            .size(44.dp)
                            .graphicsLayer {
                                scaleX = pulseScale
                                scaleY = pulseScale
                            }
                            .background(
                                color = OnWarningColor.copy(alpha = 0.1f),
                                shape = CircleShape,
                            ),
                    )
                    // This fixed 38dp disc sits centered on top of the halo. The pulse therefore
                    // shows as a ring about 3dp wide at rest and about 7dp wide at its peak.
                    Box(
                        modifier = Modifier
                            .size(38.dp)
                            .background(
                                color = OnWarningColor.copy(alpha = 0.15f),
                                shape = CircleShape,
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.VpnLock,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = OnWarningColor,
                        )
                    }
                }

                Spacer(modifier = Modifier.width(12.dp))

                // weight(1f) gives the text all the width left after the icon, spacer and close
                // button. Long messages wrap instead of pushing the button off the row.
                Text(
                    text = stringResource(Res.string.vpn_error_snackbar_desc),
                    modifier = Modifier.weight(1f),
                    color = OnWarningColor,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                )

                // Tapping close calls the same onDismiss as the timer, so hiding still depends on
                // the caller.
                IconButton(onClick = onDismiss) {
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = null,
                        tint = OnWarningColor,
                    )
                }
            }
        }
    }
}
