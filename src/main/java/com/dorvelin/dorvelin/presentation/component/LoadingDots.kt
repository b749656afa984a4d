/*
 * Draws a row of four circular dots where one faded gap steps from dot to dot in a loop, as a
 * loading indicator. One infinite transition drives a single offset from 0 to 4, and each dot's
 * alpha is worked out from that offset during composition. A preview shows it on a dark
 * background.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

@Composable
fun LoadingDots(
    modifier: Modifier = Modifier,
    dotSize: Dp = 12.dp,
    dotColor: Color? = null,
    spacing: Dp = 8.dp,
    animationDuration: Int = 800
) {
    // A null dotColor falls back to the theme's textInverse color.
    val resolvedDotColor = dotColor ?: LocalAppColorScheme.current.textInverse
    val infiniteTransition = rememberInfiniteTransition()
    // Over animationDuration ms the offset rises linearly from 0 to 4, then jumps back to 0. Each
    // whole unit of the offset is one phase of the cycle.
    val offset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = animationDuration, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        )
    )

    // Row to hold the dots
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // In phase k, dot k fades from 1 to 0 while dot (k+3)%4 fades from 0 to 1, and the other
        // two stay fully opaque. For example, at offset 1.5 dots 0 and 1 both have alpha 0.5.
        for (i in 0 until 4) {
            // Calculate alpha for each dot based on the animated offset
            val alpha = when {
                i == 0 && offset < 1f -> 1f - offset
                i == 1 && offset < 1f -> 1f
                i == 2 && offset < 1f -> 1f
                i == 3 && offset < 1f -> offset

                // Where two ranges meet, such as offset 2, both matching branches give the same
                // alpha, so the value does not jump. The same holds at the wrap from 4 back to 0.
                i == 1 && offset in 1f..2f -> 1f - (offset - 1f)
                i == 2 && offset in 1f..2f -> 1f
                i == 3 && offset in 1f..2f -> 1f
                i == 0 && offset in 1f..2f -> offset - 1f

                i == 2 && offset in 2f..3f -> 1f - (offset - 2f)
                i == 3 && offset in 2f..3f -> 1f
                i == 0 && offset in 2f..3f -> 1f
                i == 1 && offset in 2f..3f -> offset - 2f

                i == 3 && offset >= 3f -> 1f - (offset - 3f)
                i == 0 && offset >= 3f -> 1f
                i == 1 && offset >= 3f -> 1f
                i == 2 && offset >= 3f -> offset - 3f

                else -> 1f
            }

            // Draw each dot as a circle
            Box(
                modifier = Modifier
                    .size(dotSize)
                    .graphicsLayer {
                        // The layer alpha is applied before the background, so it fades the filled
                        // circle.
                        this.alpha = alpha
                    }
                    .background(resolvedDotColor, CircleShape)
            )
        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF0D0D0D)
@Composable
fun LoadingDotsPreview() {
    // The explicit light color stands out against the preview's dark background.
    LoadingDots(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 50.dp),
        dotColor = LocalAppColorScheme.current.raw.primary100
    )
}
