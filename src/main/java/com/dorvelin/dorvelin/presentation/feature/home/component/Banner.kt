/*
 * Draws a tappable rounded banner card in Compose, with either a cropped image or a diagonal
 * gradient behind an icon, an optional count badge and title text. Banner holds all animation
 * state: the entrance scale and fade, and the badge bounce. It reads the available width and picks
 * a compact layout (icon above title) or a full layout (icon left, title and subtitle right). Both
 * layouts share BannerIcon, which shows a BadgeBubble only for positive counts, and they receive
 * the badge scale as a plain Float rather than the Animatable. One interaction source drives both
 * the press scaling and the click indication.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dorvelin.dorvelin.presentation.component.scaleOnPress
import com.dorvelin.dorvelin.presentation.theme.LocalTextScale
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_support_banner
import ixsalor.composeapp.generated.resources.cd_support_icon
import ixsalor.composeapp.generated.resources.support
import ixsalor.composeapp.generated.resources.support_banner
import ixsalor.composeapp.generated.resources.support_icon
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * The background image is used only when gradient is null. A badgeCount of zero or below shows no
 * badge and starts no bounce. The subtitle only appears in the full layout.
 */
@Composable
fun Banner(
    // Content
    modifier: Modifier = Modifier,
    background: DrawableResource = Res.drawable.support_banner,
    // Pass non-null to render a gradient instead of the image
    gradient: List<Color>? = null,
    icon: DrawableResource = Res.drawable.support_icon,
    title: String = stringResource(Res.string.support),
    subtitle: String? = null,
    // Badge count (0 = hidden)
    badgeCount: Int = 0,
    // Interaction
    onClick: () -> Unit = {},
) {
    // scaleOnPress and clickable share this one source, so the press scaling reacts to the same
    // presses that clickable records.
    val interactionSource = remember { MutableInteractionSource() }

    // Entrance: springy scale + fade in
    val entranceScale = remember { Animatable(0.9f) }
    // These start at scale 0.9 and alpha 0 and are remembered, so the entrance runs from these
    // values only when the banner first enters composition.
    val entranceAlpha = remember { Animatable(0f) }

    // Badge bounce
    val badgeScale = remember { Animatable(1f) }

    // Keyed on Unit, this runs once per entry into composition. The two launches run at the same
    // time, so the default-spring fade and the bouncy scale overlap rather than playing one after
    // the other.
    LaunchedEffect(Unit) {
        launch { entranceAlpha.animateTo(1f) }
        launch { entranceScale.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy)) }
    }

    // Badge bounce whenever the count changes to a positive value
    LaunchedEffect(badgeCount) {
        // The two animateTo calls run in sequence inside one coroutine, going up to 1.2 and back
        // to 1. If the count changes mid-bounce, the effect is cancelled and restarts from the
        // current scale. A positive count at first composition also bounces.
        if (badgeCount > 0) {
            badgeScale.animateTo(1.2f, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
            badgeScale.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
        }
    }

    // fillMaxWidth is appended to the caller's modifier, so the banner always asks for full width
    // whatever the caller passes.
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // isCompact: collapse to icon-above-text layout when very narrow
        val isCompact = maxWidth < 180.dp
        val shapeRadius = 20.dp

        // Order matters here. The shadow comes before the clip so it is drawn outside the rounded
        // corners. The gradient background and clickable come after the clip, so the fill and the
        // indication stay inside the rounded shape. The shadow's spot colour is the last gradient
        // colour, or black when there is no gradient or the list is empty. Infinite end offsets
        // stretch the gradient to the bottom-right corner.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(if (isCompact) 112.dp else 92.dp)
                .scaleOnPress(interactionSource)
                .graphicsLayer {
                    scaleX = entranceScale.value
                    scaleY = entranceScale.value
                    // Reading the animated values inside the graphicsLayer block defers the reads
                    // to the drawing phase, so entrance frames need no recomposition.
                    alpha = entranceAlpha.value
                }
                .shadow(
                    elevation = 10.dp,
                    shape = RoundedCornerShape(shapeRadius),
                    ambientColor = Color.Black.copy(alpha = 0.25f),
                    spotColor = (gradient?.lastOrNull() ?: Color.Black).copy(alpha = 0.5f),
                )
                .clip(RoundedCornerShape(shapeRadius))
                // Gradient background when a gradient is given
                .then(
                    if (gradient != null)
                        Modifier.background(
                            Brush.linearGradient(
                                colors = gradient,
                                start = Offset(0f, 0f),
                                end = Offset(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY)
                            )
                        )
                    else Modifier
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = LocalIndication.current,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center,
        ) {
            // Background: gradient block above provides background visual when gradient != null
            if (gradient == null) {
                // ContentScale.Crop fills the whole clipped card, which may cut off the image
                // edges on wide or narrow banners.
                Image(
                    painter = painterResource(background),
                    contentDescription = stringResource(Res.string.cd_support_banner),
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                // Decorative circle for gradient mode — drawn inside clip so it stays within bounds
                Box(
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(x = 32.dp, y = (-32).dp)
                        .size(120.dp)
                        .background(Color.White.copy(alpha = 0.08f), CircleShape)
                )
            }

            // Two layout modes switched by available width
            //   - Full:    icon LEFT + title/subtitle stacked
            //   - Compact: icon ABOVE title only (no subtitle)
            if (isCompact)
                // badgeScale.value is read during composition here, so each bounce frame
                // recomposes the content composables. The compact layout never receives the
                // subtitle.
                CompactBannerContent(
                    icon = icon,
                    title = title,
                    badgeCount = badgeCount,
                    badgeScale = badgeScale.value
                )
            else
                FullBannerContent(
                    icon = icon,
                    title = title,
                    subtitle = subtitle,
                    badgeCount = badgeCount,
                    badgeScale = badgeScale.value
                )
        }
    }
}

// Circular count badge shown on the banner icon
@Composable
private fun BadgeBubble(
    count: Int,
    scale: Float,
    modifier: Modifier = Modifier,
    fontSize: Int = 11
) {
    // The 18dp minimum size keeps a one-digit count circular. Longer counts widen the box through
    // the horizontal padding, so CircleShape then draws a pill. Scaling in graphicsLayer changes
    // only how the bubble is drawn, not its layout size.
    Box(
        modifier = modifier
            .graphicsLayer { scaleX = scale; scaleY = scale }
            .shadow(4.dp, CircleShape)
            .background(LocalAppColorScheme.current.supportBannerBadge, CircleShape)
            .border(1.5f.dp, Color.White.copy(alpha = 0.9f), CircleShape)
            .defaultMinSize(minWidth = 18.dp, minHeight = 18.dp)
            .padding(horizontal = 5.dp, vertical = 1.dp),
        contentAlignment = Alignment.Center,
    ) {
        // fontSize here is a fixed Int in sp and, unlike the banner texts, is not multiplied by
        // LocalTextScale.
        Text(
            text = count.toString(),
            color = LocalAppColorScheme.current.supportBannerBadgeText,
            fontSize = fontSize.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Sizes arrive as Int dp values. The translucent white circle sits behind the icon, and the outer
 * Box lets the badge overlay its top-right corner.
 */
@Composable
private fun BannerIcon(
    icon: DrawableResource,
    iconSize: Int, containerSize: Int, badgeCount: Int, badgeScale: Float
) {
    Box(contentAlignment = Alignment.Center) {
        Box(
            modifier = Modifier
                .size(containerSize.dp)
                .background(Color.White.copy(alpha = 0.18f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(icon),
                contentDescription = stringResource(Res.string.cd_support_icon),
                modifier = Modifier.size(iconSize.dp),
            )
        }
        // The badge is offset 4dp right and 4dp up from TopEnd, so it sticks out past the circle's
        // edge.
        if (badgeCount > 0) {
            BadgeBubble(
                count = badgeCount, scale = badgeScale,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(x = 4.dp, y = (-4).dp)
            )
        }
    }
}

// Compact: icon (top, 48dp) → title (bottom, 13sp bold, max 2 lines)
@Composable
private fun CompactBannerContent(
    icon: DrawableResource,
    title: String,
    badgeCount: Int,
    badgeScale: Float
) {
    // Content is centred in the 112dp card minus 24dp of vertical padding, leaving 88dp. The icon
    // container (48dp) and the spacer (8dp) take 56dp of that, and the title gets the rest.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 8.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        BannerIcon(
            icon, iconSize = 34, containerSize = 48,
            badgeCount = badgeCount, badgeScale = badgeScale
        )
        Spacer(Modifier.height(8.dp))
        // The title centres under the icon and ellipsizes after two lines, so long titles wrap
        // instead of widening the layout.
        Text(
            text = title,
            color = LocalAppColorScheme.current.textInverse,
            fontSize = 13.sp * LocalTextScale.current,  // 13sp scaled by the text scale
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
    }
}

// Full: icon (left, 60dp) + title (18sp bold, 1 line) + subtitle (12.5sp, 2 lines)
@Composable
private fun FullBannerContent(
    icon: DrawableResource,
    title: String,
    subtitle: String?,
    badgeCount: Int, badgeScale: Float
) {
    // The icon (60dp), the spacer (14dp) and 32dp of horizontal padding are fixed. The text column
    // takes what remains.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        BannerIcon(
            icon, iconSize = 44, containerSize = 60,
            badgeCount = badgeCount, badgeScale = badgeScale
        )
        Spacer(Modifier.width(14.dp))
        // weight(1f) gives the text column only the leftover width, so a long title ellipsizes
        // instead of pushing the row past the card.
        Column(
            modifier = Modifier.weight(1f),
            // When no subtitle, center vertically so title sits in the middle of the banner
            verticalArrangement = if (!subtitle.isNullOrEmpty()) Arrangement.spacedBy(3.dp) else Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title is limited to one line. With no subtitle, Arrangement.Center keeps it at
            // the card's vertical middle.
            Text(
                text = title,
                color = LocalAppColorScheme.current.textInverse,
                fontSize = 18.sp * LocalTextScale.current,  // 18sp scaled by the text scale
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis, maxLines = 1,
            )
            // Hide subtitle when there is none (no blank gap)
            if (!subtitle.isNullOrEmpty()) {
                // The isNullOrEmpty check lets the compiler treat subtitle as non-null here. It
                // also skips an empty string, so the 3dp spacing never leaves a blank gap. The
                // alpha of 0.85 makes the subtitle lighter than the title.
                Text(
                    text = subtitle,
                    color = LocalAppColorScheme.current.textInverse.copy(alpha = 0.85f),
                    fontSize = 12.5.sp * LocalTextScale.current, // 12.5sp scaled by the text scale
                    overflow = TextOverflow.Ellipsis, maxLines = 2,
                )
            }
        }
    }
}
