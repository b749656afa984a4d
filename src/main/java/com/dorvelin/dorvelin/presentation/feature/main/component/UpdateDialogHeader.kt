/*
 * Draws the header band of an update dialog. It is a fixed-height gradient box with two faint
 * decorative circles behind its content. The content is either the update's image under a scrim
 * that fades toward the surface color, or, when there is no image URL, an animated badge with a
 * pulsing ring and a bobbing update icon. Colors are read from the app color scheme once and
 * passed to the private helpers as parameters. The badge's two animations share one infinite
 * transition and run while the badge stays composed.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.SystemUpdate
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppUpdateInfo
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

/**
 * Plain number, turned into dp where the height is applied.
 */
private const val HEADER_HEIGHT_DP = 172

// animation
private const val PULSE_DURATION_MS = 2200
private const val BOB_DURATION_MS = 1600

@Composable
fun UpdateDialogHeader(
    info: AppUpdateInfo,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalAppColorScheme.current

    // Keyed on the two colors it uses, so the brush is rebuilt only when one of them changes, not
    // on every recomposition.
    val backgroundBrush = remember(scheme.raw.primary100, scheme.raw.secondary) {
        Brush.linearGradient(
            listOf(
                scheme.raw.secondary,
                scheme.raw.primary100
            )
        )
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(HEADER_HEIGHT_DP.dp)
            .background(backgroundBrush),
        contentAlignment = Alignment.Center
    ) {
        // Drawn first so later children paint over it; in the image branch, the full-size cropped
        // image covers the circles.
        DecorativeGlow(overlay = scheme.raw.white100)

        // Binding the URL to a val smart-casts it, so the else branch can pass it on as non-null.
        when (val imageUrl = info.dialogImageUrl) {
            null -> PulsingUpdateBadge(
                containerColor = scheme.raw.white100,
                iconTint = scheme.raw.primary100
            )
            else -> {
                ImageLoader(
                    model = imageUrl,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )

                // Scrim over the image, going from transparent at the top to the surface color at
                // 75% alpha at the bottom.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                colors = listOf(
                                    Color.Transparent,
                                    scheme.surface.copy(alpha = 0.75f)
                                )
                            )
                        )
                )
            }
        }
    }
}

@Composable
private fun DecorativeGlow(overlay: Color) {
    // The offset moves each circle away from the centered position set by the parent, up and left
    // for this one and down and right for the next.
    Box(
        modifier = Modifier
            .size(200.dp)
            .offset(x = (-80).dp, y = (-90).dp)
            .background(
                color = overlay.copy(alpha = 0.10f),
                shape = CircleShape
            )
    )

    Box(
        modifier = Modifier
            .size(140.dp)
            .offset(x = 90.dp, y = 70.dp)
            .background(
                color = overlay.copy(alpha = 0.08f),
                shape = CircleShape
            )
    )
}

@Composable
private fun PulsingUpdateBadge(
    containerColor: Color,
    iconTint: Color
) {
    val transition = rememberInfiniteTransition(label = "updateBadge")

    // Rises linearly from 0 to 1 every 2200 ms, then jumps back to 0.
    val pulseProgress by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(PULSE_DURATION_MS, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "pulse"
    )

    // Swings between -3 and 3 pixels and back, so one full up-and-down takes 3200 ms.
    val bobOffset by transition.animateFloat(
        initialValue = -3f,
        targetValue = 3f,
        animationSpec = infiniteRepeatable(
            animation = tween(BOB_DURATION_MS),
            repeatMode = RepeatMode.Reverse
        ),
        label = "bob"
    )

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(92.dp)
                .graphicsLayer {
                    // The value is read inside the layer block, so only the layer updates each
                    // frame and nothing recomposes. At progress 0.5 the ring is scaled 1.275 at
                    // alpha 0.5. At 1 it is about 143 dp wide and invisible, then restarts at 92
                    // dp fully opaque.
                    val s = 1f + (0.55f * pulseProgress)
                    scaleX = s
                    scaleY = s
                    alpha = 1f - pulseProgress
                }
                .background(
                    color = containerColor.copy(alpha = 0.35f),
                    shape = CircleShape
                )
        )

        // Static ring the same size as the pulse's starting size, so the pulse seems to grow out
        // of it.
        Box(
            modifier = Modifier
                .size(92.dp)
                .alpha(0.22f)
                .background(
                    color = containerColor,
                    shape = CircleShape
                )
        )

        // Drawn last, so this opaque disc hides the centers of both rings.
        Box(
            modifier = Modifier
                .size(68.dp)
                .background(
                    color = containerColor,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            // A null content description leaves the icon out of accessibility services. The
            // translation is read in the layer block, so the bobbing does not recompose.
            Icon(
                imageVector = Icons.Rounded.SystemUpdate,
                contentDescription = null,
                modifier = Modifier
                    .size(34.dp)
                    .graphicsLayer { translationY = bobOffset },
                tint = iconTint
            )
        }
    }
}
