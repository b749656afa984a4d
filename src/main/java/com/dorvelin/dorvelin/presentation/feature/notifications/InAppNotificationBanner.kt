/*
 * Shows a transient notification card at the top of the screen. InAppNotificationBanner slides the
 * card in while its notification argument is non-null and out when it turns null. It keeps the
 * last shown notification so the exit animation still has content to draw.
 * SwipeableNotificationCard handles taps, the close button and horizontal swipe-to-dismiss with
 * velocity tracking. AutoDismissIndicator draws a bar that drains over the notification's
 * auto-dismiss time. Dismissals only go out through onDismiss: the card hides only when the caller
 * passes null, and nothing here acts when the bar empties.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.NotificationsActive
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification
import kotlin.math.abs
import kotlin.math.sign
import kotlinx.coroutines.launch

// Glass palette derived from the theme; dark surfaces get a dimmer tint and a black shadow.
@Composable
private fun rememberGlassColors(): GlassColors {
    val colorScheme = MaterialTheme.colorScheme
    // A surface luminance below 0.5 selects the dark palette; for example, a surface with
    // luminance 0.1 takes the first branch.
    val isDark = colorScheme.surface.luminance() < 0.5f
    // Keyed on the scheme so the brushes and colors are rebuilt only when the theme changes, not
    // on every recomposition.
    return remember(colorScheme, isDark) {
        if (isDark) {
            // Arguments are positional, so their order has to match GlassColors' constructor. The
            // dark palette uses faint white highlights and a black shadow so the sheen does not
            // wash out a dark surface.
            GlassColors(
                Brush.verticalGradient(
                    listOf(
                        colorScheme.surfaceVariant.copy(alpha = 0.78f),
                        colorScheme.surface.copy(alpha = 0.7f),
                    ),
                ),
                Brush.linearGradient(
                    0f to Color.White.copy(alpha = 0.14f),
                    0.45f to Color.White.copy(alpha = 0.02f),
                    1f to Color.Transparent,
                ),
                Brush.linearGradient(
                    listOf(
                        Color.White.copy(alpha = 0.32f),
                        Color.White.copy(alpha = 0.06f),
                        Color.White.copy(alpha = 0.14f),
                    ),
                ),
                Color.Black.copy(alpha = 0.6f),
                colorScheme.onSurface,
                colorScheme.onSurface.copy(alpha = 0.72f),
                Color.White.copy(alpha = 0.08f),
                colorScheme.primary.copy(alpha = 0.85f),
            )
        } else {
            // The light palette uses a much stronger white sheen and rim, and a primary-tinted
            // shadow instead of black.
            GlassColors(
                Brush.verticalGradient(
                    listOf(
                        Color.White.copy(alpha = 0.82f),
                        colorScheme.surface.copy(alpha = 0.72f),
                    ),
                ),
                Brush.linearGradient(
                    0f to Color.White.copy(alpha = 0.65f),
                    0.4f to Color.White.copy(alpha = 0.1f),
                    1f to Color.Transparent,
                ),
                Brush.linearGradient(
                    listOf(
                        Color.White.copy(alpha = 0.95f),
                        Color.White.copy(alpha = 0.35f),
                        colorScheme.primary.copy(alpha = 0.18f),
                    ),
                ),
                colorScheme.primary.copy(alpha = 0.35f),
                colorScheme.onSurface,
                colorScheme.onSurface.copy(alpha = 0.68f),
                colorScheme.onSurface.copy(alpha = 0.06f),
                colorScheme.primary.copy(alpha = 0.7f),
            )
        }
    }
}

/**
 * Animated host for one notification at a time. Visibility follows only whether notification is
 * null. Clicks and dismissals are passed to the callbacks with the notification being displayed.
 */
@Composable
fun InAppNotificationBanner(
    notification: LocalNotification?,
    onNotificationClick: (LocalNotification) -> Unit,
    onDismiss: (LocalNotification) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembers the most recent non-null notification. When the caller passes null, the exit
    // animation can still render the card that is leaving.
    var lastVisible by remember { mutableStateOf<LocalNotification?>(null) }
    // This runs after composition, so on the first frame of a new notification lastVisible still
    // holds the old one. That is why the line below prefers the live argument.
    LaunchedEffect(notification) {
        if (notification != null) lastVisible = notification
    }
    // Live notification if present, otherwise the one being animated out.
    val current = notification ?: lastVisible

    // Enter slides down from one full card height above, springs its scale up from 0.9 and fades
    // in over 180 ms. Exit slides up over 240 ms, shrinks to 0.94 and fades over 200 ms.
    AnimatedVisibility(
        visible = notification != null,
        modifier = modifier,
        enter = slideInVertically(
            animationSpec = spring(dampingRatio = 0.72f, stiffness = 400f),
        ) { -it } +
            scaleIn(
                animationSpec = spring(dampingRatio = 0.72f, stiffness = 400f),
                initialScale = 0.9f,
            ) +
            fadeIn(animationSpec = tween(180)),
        exit = slideOutVertically(
            animationSpec = tween(240, easing = FastOutLinearInEasing),
        ) { -it } +
            scaleOut(
                animationSpec = tween(240),
                targetScale = 0.94f,
            ) +
            fadeOut(animationSpec = tween(200)),
    ) {
        // current is null only while nothing has ever been shown; in that case the content draws
        // nothing.
        val displayed = current ?: return@AnimatedVisibility
        // statusBarsPadding keeps the card below the system status bar, with an extra 12 dp side
        // and 8 dp top margin.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .padding(horizontal = 12.dp, vertical = 8.dp),
            contentAlignment = Alignment.TopCenter,
        ) {
            SwipeableNotificationCard(
                notification = displayed,
                onNotificationClick = onNotificationClick,
                onDismiss = onDismiss,
            )
        }
    }
}

/**
 * One card: the tap opens it, the close button dismisses it at once, and a horizontal fling or
 * long drag sends it flying off before onDismiss is called. The bottom bar shows time left.
 */
@Composable
private fun SwipeableNotificationCard(
    notification: LocalNotification,
    onNotificationClick: (LocalNotification) -> Unit,
    onDismiss: (LocalNotification) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Gesture state is keyed on notification.id. A new notification starts centered with a fresh
    // tracker and width and with isLeaving cleared, even if the previous card was mid fly-out.
    val offsetX = remember(notification.id) { Animatable(0f) }
    val velocityTracker = remember(notification.id) { VelocityTracker() }
    // Stays 0 until the first layout pass. The swipe visuals treat 0 as no progress, and a dismiss
    // is refused while it is 0.
    var cardWidthPx by remember(notification.id) { mutableFloatStateOf(0f) }
    // Set once the fly-out starts. It then blocks further drags, a second drag end and the card's
    // click.
    var isLeaving by remember(notification.id) { mutableStateOf(false) }

    val glass = rememberGlassColors()
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .widthIn(max = BannerMaxWidth)
            .fillMaxWidth()
            .onSizeChanged { cardWidthPx = it.width.toFloat() }
            .graphicsLayer {
                // Swipe progress is the offset as a fraction of the width, clamped to -1..1. For
                // example, width 400 and offset 100 give 0.25, which means a 1.75° tilt, alpha
                // 0.75 and scale 0.98.
                val progress = if (cardWidthPx > 0f) {
                    (offsetX.value / cardWidthPx).coerceIn(-1f, 1f)
                } else 0f
                val fade = 1f - abs(progress)
                translationX = offsetX.value
                rotationZ = progress * MAX_SWIPE_TILT_DEGREES
                alpha = fade
                val scale = 1f - abs(progress) * MAX_SWIPE_SCALE_DROP
                scaleX = scale
                scaleY = scale
            }
            .pointerInput(notification.id) {
                // Running drag total, kept apart from the card's own moving coordinates.
                var dragTotal = 0f
                // The detector restarts whenever the notification id changes, so the gesture
                // callbacks always capture the current notification and state.
                detectHorizontalDragGestures(
                    onDragStart = {
                        dragTotal = 0f
                        velocityTracker.resetTracking()
                    },
                    onDragEnd = {
                        if (isLeaving) return@detectHorizontalDragGestures
                        val velocity = velocityTracker.calculateVelocity().x
                        val width = cardWidthPx
                        val currentOffset = offsetX.value
                        val shouldDismiss = abs(currentOffset) > width * DISMISS_DISTANCE_FRACTION ||
                            abs(velocity) > DISMISS_VELOCITY_THRESHOLD
                        if (shouldDismiss && width > 0f) {
                            // Reached when the card has moved more than 32% of its width or is
                            // flung faster than 450 px/s. With width 400, an offset of 130 (above
                            // 128) dismisses. isLeaving is set before launching so later drag
                            // events are ignored.
                            isLeaving = true
                            // Fly-out direction follows where the card already is, then the fling
                            // direction, and defaults to the right when both are zero.
                            val direction = when {
                                currentOffset != 0f -> sign(currentOffset)
                                velocity != 0f -> sign(velocity)
                                else -> 1f
                            }
                            scope.launch {
                                // Target point 1.25 card widths away; for width 400 swiped right
                                // that is 500, fully past the edge.
                                val targetX = direction * width * FLY_OUT_DISTANCE_FRACTION
                                // A slow drag past the distance threshold still gets at least
                                // threshold speed, so the decay actually carries the card onward.
                                val initialVelocity = if (abs(velocity) > DISMISS_VELOCITY_THRESHOLD) {
                                    velocity
                                } else {
                                    direction * DISMISS_VELOCITY_THRESHOLD
                                }
                                // Lets the card coast with friction. The decay may stop short of
                                // the target, which the next step covers.
                                offsetX.animateDecay(
                                    initialVelocity = initialVelocity,
                                    animationSpec = exponentialDecay(),
                                )
                                // If the coast ended before the target, a 220 ms accelerating
                                // tween finishes the exit; if it already went past, this step is
                                // skipped.
                                if (abs(offsetX.value) < abs(targetX)) {
                                    offsetX.animateTo(
                                        targetValue = targetX,
                                        animationSpec = tween(
                                            durationMillis = FLY_OUT_DURATION_MILLIS,
                                            easing = FastOutLinearInEasing,
                                        ),
                                    )
                                }
                                // Called only after both animations finish. If the coroutine scope
                                // is cancelled first, for example when the card leaves
                                // composition, the callback never runs.
                                onDismiss(notification)
                            }
                        } else {
                            // Below the thresholds, a bouncy spring (damping 0.5) snaps the card
                            // back to center.
                            scope.launch {
                                offsetX.animateTo(
                                    targetValue = 0f,
                                    animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
                                )
                            }
                        }
                    },
                    onDragCancel = {
                        scope.launch {
                            // A cancelled drag springs the card back the same way.
                            offsetX.animateTo(
                                targetValue = 0f,
                                animationSpec = spring(dampingRatio = 0.5f, stiffness = 1500f),
                            )
                        }
                    },
                    onHorizontalDrag = { change, dragAmount ->
                        if (isLeaving) return@detectHorizontalDragGestures
                        change.consume()
                        dragTotal += dragAmount
                        velocityTracker.addPosition(change.uptimeMillis, Offset(dragTotal, 0f))
                        scope.launch {
                            // snapTo is a suspend call, so each drag delta is added in a coroutine
                            // relative to the offset at the moment it runs.
                            offsetX.snapTo(offsetX.value + dragAmount)
                        }
                    },
                )
            }
            .shadow(
                elevation = 22.dp,
                shape = BannerShape,
                ambientColor = glass.shadow,
                spotColor = glass.shadow,
            )
            .clip(BannerShape)
            .background(glass.tint)
            .background(glass.sheen)
            .border(
                width = 1.dp,
                brush = glass.rim,
                shape = BannerShape,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = glass.content),
                onClick = { onNotificationClick(notification) },
                enabled = !isLeaving,
            ),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 14.dp, end = 18.dp, top = 14.dp, bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Leading artwork sits at a fixed 44 dp with a 12 dp gap before the text column, which
            // takes the remaining width.
            NotificationLeading(imageUrl = notification.imageUrl)
            Spacer(modifier = Modifier.width(12.dp))
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = notification.title,
                    style = MaterialTheme.typography.titleSmall,
                    color = glass.content,
                    fontWeight = FontWeight.SemiBold,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                // A blank body drops both the text and its 2 dp spacer, leaving only the one-line
                // title.
                if (notification.body.isNotBlank()) {
                    Spacer(modifier = Modifier.height(2.dp))
                    Text(
                        text = notification.body,
                        style = MaterialTheme.typography.bodyMedium,
                        color = glass.secondaryContent,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }

            Spacer(modifier = Modifier.width(4.dp))

            // minimumInteractiveComponentSize enlarges the touch target beyond the 32 dp circle.
            // The tap calls onDismiss directly, without the swipe fly-out.
            Box(
                modifier = Modifier
                    .minimumInteractiveComponentSize()
                    .size(32.dp)
                    .clip(CircleShape)
                    .clickable(
                        role = Role.Button,
                        onClick = { onDismiss(notification) },
                    ),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Rounded.Close,
                    contentDescription = "Dismiss",
                    tint = glass.secondaryContent,
                    modifier = Modifier.size(20.dp),
                )
            }
        }

        // Keyed by id so the drain restarts for each new notification; it is aligned over the
        // card's bottom edge.
        AutoDismissIndicator(
            key = notification.id,
            durationMillis = notification.autoDismissMillis,
            trackColor = glass.progressTrack,
            color = glass.progress,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

/**
 * The bell icon on a primary gradient tile is always drawn. When a non-blank URL is given, the
 * image is layered on top and cropped to fill the tile, so the icon remains underneath whatever
 * the image covers.
 */
@Composable
private fun NotificationLeading(imageUrl: String?) {
    val colorScheme = MaterialTheme.colorScheme
    Box(
        modifier = Modifier
            .size(LeadingSize)
            .clip(RoundedCornerShape(14.dp))
            .background(
                brush = Brush.linearGradient(
                    colors = listOf(
                        colorScheme.primary,
                        colorScheme.primary.copy(alpha = 0.72f),
                    ),
                ),
            )
            .border(1.dp, Color.White.copy(alpha = 0.35f), RoundedCornerShape(14.dp)),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Rounded.NotificationsActive,
            contentDescription = null,
            tint = colorScheme.onPrimary,
            modifier = Modifier.size(22.dp),
        )
        if (!imageUrl.isNullOrBlank()) {
            AsyncImage(
                model = imageUrl,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.matchParentSize(),
            )
        }
    }
}

/**
 * Thin bar that shrinks from full to empty over durationMillis. It only visualizes time and
 * triggers nothing when it finishes.
 */
@Composable
private fun AutoDismissIndicator(
    key: String,
    durationMillis: Long,
    trackColor: Color,
    color: Color,
    modifier: Modifier = Modifier,
) {
    // A zero or negative duration means no bar at all.
    if (durationMillis <= 0L) return
    // Kept per key so recomposition does not restart the drain; a new key gives a new Animatable
    // at 1.
    val progress = remember(key) { Animatable(1f) }
    LaunchedEffect(key) {
        progress.animateTo(
            targetValue = 0f,
            animationSpec = tween(
                durationMillis = durationMillis.toInt(),
                easing = LinearEasing,
            ),
        )
    }
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp)
            .height(3.dp)
            .clip(CircleShape)
            .background(trackColor),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .graphicsLayer { scaleX = progress.value; transformOrigin = TransformOrigin.Center }
                .background(color),
        )
    }
}

/**
 * Shared shape for the shadow, clip and rim so all three follow the same 24 dp corners.
 */
private val BannerShape = RoundedCornerShape(24.dp)
private val BannerMaxWidth = 560.dp
private val LeadingSize = 44.dp

/**
 * Fraction of card width past which a released drag dismisses; the velocity threshold is in pixels
 * per second from VelocityTracker.
 */
private const val DISMISS_DISTANCE_FRACTION = 0.32f
private const val DISMISS_VELOCITY_THRESHOLD = 450f
/**
 * At full-width progress, the card shrinks by 8% to 0.92 scale and tilts 7°.
 */
private const val MAX_SWIPE_SCALE_DROP = 0.08f
private const val MAX_SWIPE_TILT_DEGREES = 7f
/**
 * Fly-out target and the duration of the tween that completes it when the decay falls short.
 */
private const val FLY_OUT_DISTANCE_FRACTION = 1.25f
private const val FLY_OUT_DURATION_MILLIS = 220
