/*
 * Draws a section header row that fades in and springs up from 90% size when first composed: a
 * thin colored bar, optional icons, the title and a trailing arrow. Two remembered Animatables
 * hold opacity and scale; a one-time effect drives both to 1 at once, and the row's graphics layer
 * reads them each frame.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.arrow
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource

@Composable
fun ItemsHeader(
    title: String,
    icon: DrawableResource? = null,
    iconVector: ImageVector? = null,
    color: Color,
) {
    // Starts fully transparent and at 0.9 scale, so the first frame shows a faded, slightly
    // shrunken header.
    val alpha = remember { Animatable(initialValue = 0f) }
    val scale = remember { Animatable(initialValue = 0.9f) }
    // The Unit key runs this once per entry into composition; new title or color values do not
    // replay the animation.
    LaunchedEffect(key1 = Unit) {
        // Each animation gets its own coroutine so fade and spring run in parallel; awaiting them
        // in sequence would hold the scale until the fade ends.
        launch { alpha.animateTo(1f) }
        launch {
            scale.animateTo(
                1f,
                spring(dampingRatio = Spring.DampingRatioMediumBouncy)
            )
        }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .padding(top = 8.dp)
            .graphicsLayer {
                // Reading the values inside the layer block only redraws the layer as they change,
                // without recomposing or relaying out the row; "this." picks the layer's alpha
                // over the local Animatable.
                this.alpha = alpha.value
                scaleX = scale.value
                scaleY = scale.value
            },
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(
            modifier = Modifier
                .size(
                    width = 4.dp,
                    height = 32.dp
                )
                .background(
                    color = color,
                    CircleShape
                )
        )
        // When both icon kinds are passed, both are shown, and only the vector one is tinted with
        // the accent color.
        icon?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.size(32.dp)
            )
        }
        iconVector?.let {
            Image(
                imageVector = it,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                colorFilter = ColorFilter.tint(color = color)
            )
        }
        Text(
            text = title,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        // FillWidth fits the arrow to 40dp wide and derives its height from its aspect ratio.
        Image(
            painter = painterResource(Res.drawable.arrow),
            contentDescription = null,
            modifier = Modifier.width(40.dp),
            contentScale = ContentScale.FillWidth
        )
    }
}
