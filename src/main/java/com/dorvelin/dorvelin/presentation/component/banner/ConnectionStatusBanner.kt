/*
 * Shows a floating status pill when a boolean connection flow changes after its first value, but
 * only while the router is away from the login screen and an access token exists. One effect turns
 * flow values into a connection state and a show flag, and hides the pill 2.5 seconds after a
 * reconnect. A second effect drives three Animatables (dot scale, morph, ripple) that grow a dot
 * into the pill and collapse it back, and the modifier chain reads them while drawing, laying out
 * and building the layer. SignalPulse draws the pulsing rings shown while disconnected.
 */
package com.dorvelin.dorvelin.presentation.component.banner

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.layout.layout
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.domain.feature.auth.storage.UserCredentialsStorage
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.KoinInjector

import kotlin.math.max
import kotlin.math.roundToInt

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.koin.core.component.get
import org.koin.core.qualifier.named

private val PillShape = RoundedCornerShape(50)
/**
 * Width and height of the collapsed dot, and the lower bound for the measured size in the layout
 * step.
 */
private val DotSize = 12.dp
/**
 * How far above its resting place the pill starts: at dotScale 0 it sits 20dp higher, at 0.5 it
 * sits 10dp higher.
 */
private val DropDistance = 20.dp

@Composable
fun ConnectionStatusBanner(
    connectionStateFlow: StateFlow<Boolean>,
    modifier: Modifier = Modifier,
) {
    // The router is used only to check whether the current destination is the login screen.
    val router = KoinInjector.get<Router>(qualifier = named(Routs.AppNavigation))
    val userCredentialsStorage = KoinInjector.get<UserCredentialsStorage>()

    val isConnected by connectionStateFlow.collectAsState()
    // Initial means no value has been seen yet, so the first value is only recorded and no banner
    // appears at startup.
    var currentState by remember { mutableStateOf(SocketConnectionState.Initial) }
    var showBanner by remember { mutableStateOf(false) }

    // Keyed on isConnected, so each new value cancels the running block; a disconnect during the
    // 2500ms wait leaves showBanner true and shows the disconnected look.
    LaunchedEffect(isConnected) {
        if (currentState == SocketConnectionState.Initial) {
            currentState =
                if (isConnected) SocketConnectionState.Connected else SocketConnectionState.Disconnected
            return@LaunchedEffect
        }

        val newState =
            if (isConnected) SocketConnectionState.Connected else SocketConnectionState.Disconnected
        // currentState changes only inside this branch, so changes seen on the login screen are
        // never recorded: Connected, then Disconnected on Login, then Connected again compares
        // Connected with Connected and shows nothing.
        val shouldShowBanner = currentState != newState
                && router.currentDestination() != Screens.Login
                && userCredentialsStorage.hasAccessToken()

        if (shouldShowBanner) {
            currentState = newState
            showBanner = true

            // Only a reconnect hides itself; a disconnected banner stays until a later value
            // arrives.
            if (newState == SocketConnectionState.Connected) {
                delay(2500)
                showBanner = false
            }
        } else if (!userCredentialsStorage.hasAccessToken()) {
            showBanner = false
        }
    }

    // dotScale is 0 when hidden and 1 when fully shown, and briefly reaches 1.35 while hiding;
    // morph is 0 for the dot and 1 for the full pill; ripple at 1 draws no ring.
    val dotScale = remember { Animatable(0f) }
    val morph = remember { Animatable(0f) }
    val ripple = remember { Animatable(1f) }

    // Showing runs in sequence because animateTo suspends: the dot springs in first, then morphs
    // open. Hiding runs only if the dot is visible. The pill collapses to the dot over 380ms and
    // the dot pops to 1.35. The ring and the shrink then run together, and coroutineScope waits
    // for both. If showBanner turns true again mid-hide, this block is cancelled and showing
    // resumes from the current values.
    LaunchedEffect(showBanner) {
        if (showBanner) {
            dotScale.animateTo(1f, spring(0.45f, 400f))
            morph.animateTo(1f, spring(0.72f, 200f))
        } else if (dotScale.value > 0f) {
            morph.animateTo(0f, tween(380, easing = FastOutSlowInEasing))
            dotScale.animateTo(1.35f, tween(110, easing = FastOutSlowInEasing))
            coroutineScope {
                launch {
                    ripple.snapTo(0f)
                    ripple.animateTo(1f, tween(520, easing = FastOutSlowInEasing))
                }
                dotScale.animateTo(0f, tween(240, easing = FastOutLinearInEasing))
            }
        }
    }

    // When the state becomes Connected while the banner shows, a slower 700ms ring marks the
    // switch.
    LaunchedEffect(currentState) {
        if (showBanner && currentState == SocketConnectionState.Connected) {
            ripple.snapTo(0f)
            ripple.animateTo(1f, tween(700, easing = FastOutSlowInEasing))
        }
    }

    // Stays composed until the hide animations have finished.
    val isVisible by remember {
        derivedStateOf {
            // Reading the Animatables inside derivedStateOf means the composable recomposes only
            // when this boolean flips, not on every animation frame.
            showBanner || dotScale.value > 0f || ripple.value < 1f
        }
    }
    // Because the color animations below are skipped while hidden, they start at their target
    // color when the banner next appears.
    if (!isVisible) return

    val showConnected = currentState == SocketConnectionState.Connected
    val scheme = LocalAppColorScheme.current
    val containerColor by animateColorAsState(
        targetValue = if (showConnected) scheme.raw.success100 else scheme.surfaceVariant,
        animationSpec = tween(450),
    )
    val contentColor by animateColorAsState(
        targetValue = if (showConnected) Color.White else scheme.onSurfaceVariant,
        animationSpec = tween(450),
    )
    val dotColor by animateColorAsState(
        targetValue = if (showConnected) scheme.raw.success100 else scheme.onSurfaceVariant,
        animationSpec = tween(450),
    )

    Box(
        modifier = modifier
            .statusBarsPadding()
            .padding(top = 16.dp)
            .drawBehind {
                // Drawn before the clipping layer, so the ring can spread past the pill. At p =
                // 0.5 its radius is half the height plus 14dp, its alpha is 0.275 and its stroke
                // is 1dp plus 0.5px.
                val p = ripple.value
                if (p < 1f) {
                    val a = 1f - p
                    drawCircle(
                        color = dotColor.copy(alpha = a * 0.55f),
                        radius = size.height / 2f + 28.dp.toPx() * p,
                        center = Offset(size.width / 2f, size.height / 2f),
                        style = Stroke(width = 2.dp.toPx() * a + 0.5f),
                    )
                }
            }
            .graphicsLayer {
                val s = dotScale.value
                scaleX = s
                scaleY = s
                // Clamping keeps alpha at 1 during the 1.35 overshoot, and coerceAtMost stops the
                // overshoot from moving the pill downward.
                alpha = s.coerceIn(0f, 1f)
                translationY = -DropDistance.toPx() * (1f - s.coerceAtMost(1f))
                // The shadow grows with morph, so the bare dot has none.
                shadowElevation = 8.dp.toPx() * morph.value.coerceIn(0f, 1f)
                shape = PillShape
                clip = true
            }
            // Grows from the dot size to the full content size as morph goes from 0 to 1.
            .layout { measurable, constraints ->
                val c = constraints.copy(minWidth = 0, minHeight = 0)
                val p = measurable.measure(c)
                val dotPx = DotSize.roundToPx()
                val m = morph.value
                // Example: content 200×40px, dot 36px, morph 0.5 gives w = 36 + 164×0.5 = 118 and
                // h = 36 + 4×0.5 = 38.
                val w = max(
                    dotPx,
                    (dotPx + (p.width - dotPx) * m).roundToInt(),
                )
                val h = max(
                    dotPx,
                    (dotPx + (p.height - dotPx) * m).roundToInt(),
                )
                layout(w, h) {
                    // While the box is smaller than its content the offsets are negative, so the
                    // content stays centered and the layer clip cuts off its edges.
                    p.place((w - p.width) / 2, (h - p.height) / 2)
                }
            }
            .drawBehind {
                // Fills the morphing box, blending from the dot color at morph 0 to the container
                // color at morph 1.
                drawRect(lerp(dotColor, containerColor, morph.value.coerceIn(0f, 1f)))
            },
        contentAlignment = Alignment.Center,
    ) {
        Row(
            modifier = Modifier
                .animateContentSize(animationSpec = spring(0.8f, 400f))
                .graphicsLayer {
                    // Content stays invisible until morph passes 0.55. At morph 0.775, t is 0.5,
                    // so alpha is 0.5 and zoom is 0.925.
                    val t = ((morph.value - 0.55f) / 0.45f).coerceIn(0f, 1f)
                    alpha = t
                    val zoom = 0.85f + 0.15f * t
                    scaleX = zoom
                    scaleY = zoom
                }
                .padding(horizontal = 20.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Low damping makes the incoming icon overshoot its size before settling.
            val bounceSpec = spring<Float>(
                dampingRatio = 0.4f,
                stiffness = 1500f,
            )
            // Swaps the check icon and the pulse, scaling the new one up from 0.3 while the old
            // one shrinks and fades in 150ms.
            AnimatedContent(
                targetState = showConnected,
                transitionSpec = {
                    (scaleIn(animationSpec = bounceSpec, initialScale = 0.3f) +
                            fadeIn(tween(180))) togetherWith
                            (scaleOut(tween(150), targetScale = 0.3f) +
                                    fadeOut(tween(150)))
                },
                contentAlignment = Alignment.Center,
            ) { connected ->
                if (connected) {
                    Icon(
                        imageVector = Icons.Default.CheckCircle,
                        contentDescription = null,
                        modifier = Modifier.size(18.dp),
                        tint = contentColor,
                    )
                } else {
                    SignalPulse(color = contentColor, modifier = Modifier.size(18.dp))
                }
            }

            Spacer(modifier = Modifier.width(8.dp))

            // The old text fades out in 120ms while the new one waits 90ms before fading in, so
            // the two barely overlap.
            AnimatedContent(
                targetState = showConnected,
                transitionSpec = {
                    fadeIn(tween(260, delayMillis = 90)) togetherWith fadeOut(tween(120))
                },
                contentAlignment = Alignment.Center,
            ) { connected ->
                Text(
                    text = if (connected) "اتصال برقرار شد" else "در حال تلاش برای اتصال...",
                    color = contentColor,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                )
            }
        }
    }
}

@Composable
private fun SignalPulse(color: Color, modifier: Modifier = Modifier) {
    val transition = rememberInfiniteTransition()
    // pulse runs from 0 to 1 every 1400ms and jumps back to 0 on restart.
    val pulse by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(1400, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
    )
    Box(
        modifier = modifier.drawBehind {
            val cx = size.width / 2f
            val cy = size.height / 2f
            val maxR = size.minDimension / 2f
            val minR = maxR * 0.34f
            // Two expanding rings, half a cycle apart.
            for (offset in floatArrayOf(0f, 0.5f)) {
                // Example: pulse 0.7 gives ring phases 0.7 and 0.2, with alphas 0.15 and 0.4. Each
                // ring grows from minR to maxR as it fades.
                val p = (pulse + offset) % 1f
                drawCircle(
                    color = color.copy(alpha = (1f - p) * 0.5f),
                    radius = minR + (maxR - minR) * p,
                    center = Offset(cx, cy),
                )
            }
            // The solid core is drawn last, so it covers the inner part of both rings.
            drawCircle(
                color = color,
                radius = minR,
                center = Offset(cx, cy),
            )
        },
    )
}
