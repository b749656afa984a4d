/*
 * Renders an animated attachment bar offering two choices, photo and PDF, which slides up from
 * below and fades in while `show` is true. `ChatAttachmentMenu` wraps each caller callback with
 * `rememberTrackedClick`, bundles label, icon, colors and handler into `AttachmentOption` entries,
 * and lays them out in one evenly spaced row. `StaggeredAttachmentItem` draws each entry. It keeps
 * its own scale animation, keyed to the same `show` flag, so the icons pop in one after another.
 * On a tap it plays a short press bounce and forwards the click.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Description
import androidx.compose.material.icons.filled.Image
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberTrackedClick

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_send_pdf
import ixsalor.composeapp.generated.resources.chat_send_photo

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.jetbrains.compose.resources.stringResource

@Composable
fun ChatAttachmentMenu(
    show: Boolean,
    onPickImage: () -> Unit,
    onPickFile: () -> Unit,
    onPickVideo: () -> Unit,
) {
    val scheme = LocalAppColorScheme.current
    // `sc` is the screen name passed as the first argument to every `rememberTrackedClick` call
    // below.
    val sc = "ChatScreen"

    // Each `rememberTrackedClick` call takes the screen name, an event key and the caller's
    // handler. The lambda it returns is what the option invokes, not `onPickImage` directly.
    val pickImage = rememberTrackedClick(sc, "attachment_pick_image", onClick = onPickImage)
    // Tracked but not offered as an option in the menu
    rememberTrackedClick(sc, "attachment_pick_video", onClick = onPickVideo)
    val pickFile = rememberTrackedClick(sc, "attachment_pick_file", onClick = onPickFile)

    // List order decides the `index` each item receives. Photo is index 0 and appears first. PDF
    // is index 1 and starts 60 ms later. Labels are stored as composable lambdas so that
    // `stringResource` is only called inside composition, at the `labelRes()` call in the row.
    val options = listOf(
        AttachmentOption(
            labelRes = { stringResource(Res.string.chat_send_photo) },
            icon = Icons.Filled.Image,
            bgColor = Color(0xFF1565C0),
            iconColor = Color.White,
            onClick = pickImage,
        ),
        AttachmentOption(
            labelRes = { stringResource(Res.string.chat_send_pdf) },
            icon = Icons.Filled.Description,
            bgColor = Color(0xFFC62828),
            iconColor = Color.White,
            onClick = pickFile,
        ),
    )

    // The offset lambda `{ it }` returns the content's full height, so the panel enters from, and
    // leaves to, exactly one height below its resting place. Entry uses a bouncy spring with a 200
    // ms fade. Exit uses a non-bouncy, softer spring with a 150 ms fade.
    AnimatedVisibility(
        visible = show,
        enter = slideInVertically(
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioMediumBouncy,
                stiffness = Spring.StiffnessMedium,
            )
        ) { it } + fadeIn(animationSpec = tween(200)),
        exit = slideOutVertically(
            animationSpec = spring(
                dampingRatio = Spring.DampingRatioNoBouncy,
                stiffness = Spring.StiffnessMediumLow,
            )
        ) { it } + fadeOut(animationSpec = tween(150)),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(scheme.surface)
        ) {
            HorizontalDivider(thickness = 0.5.dp, color = scheme.outlineVariant)

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 20.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // `show` is passed on as `visible` so each item resets or replays its own scale in
                // step with the outer enter and exit.
                options.forEachIndexed { index, option ->
                    StaggeredAttachmentItem(
                        label = option.labelRes(),
                        icon = option.icon,
                        bgColor = option.bgColor,
                        iconColor = option.iconColor,
                        index = index,
                        visible = show,
                        onClick = option.onClick,
                    )
                }
            }
        }
    }
}

/**
 * `labelRes` is a composable lambda rather than a plain string, so it can only be invoked from a
 * composable context.
 */
private data class AttachmentOption(
    val labelRes: @Composable () -> String,
    val icon: ImageVector,
    val bgColor: Color,
    val iconColor: Color,
    val onClick: () -> Unit,
)

@Composable
private fun StaggeredAttachmentItem(
    label: String,
    icon: ImageVector,
    bgColor: Color,
    iconColor: Color,
    index: Int,
    visible: Boolean,
    onClick: () -> Unit,
) {
    /**
     * `scale` starts at 0, so the icon circle is invisible on first composition until the effect
     * below animates it. Only the circle is scaled; the text label is not.
     */
    val scale = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()

    /**
     * This effect restarts every time `visible` changes. When hidden, it snaps to 0 at once so the
     * next reveal starts from nothing. When shown, it waits `index` × 60 ms before springing to 1;
     * for example, index 1 waits 60 ms.
     */
    LaunchedEffect(visible) {
        if (!visible) {
            scale.snapTo(0f)
        } else {
            delay(index * 60L)
            scale.animateTo(
                targetValue = 1f,
                animationSpec = spring(
                    dampingRatio = Spring.DampingRatioMediumBouncy,
                    stiffness = Spring.StiffnessMedium,
                ),
            )
        }
    }

    /**
     * The press animation runs in its own coroutine, so `onClick` fires immediately without
     * waiting for it. The animation dips to 0.85 with a stiff spring, then bounces back to 1.
     */
    val handleClick: () -> Unit = {
        scope.launch {
            scale.animateTo(0.85f, spring(stiffness = Spring.StiffnessHigh))
            scale.animateTo(1f, spring(dampingRatio = Spring.DampingRatioMediumBouncy))
        }
        onClick()
    }

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = handleClick)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(60.dp)
                .graphicsLayer {
                    // Scaling inside `graphicsLayer` leaves the box's 60 dp layout size unchanged,
                    // so the label and neighbouring items do not move while the icon grows or
                    // shrinks.
                    scaleX = scale.value
                    scaleY = scale.value
                }
                .clip(CircleShape)
                .background(bgColor),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = label,
                modifier = Modifier.size(30.dp),
                tint = iconColor,
            )
        }

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = label,
            color = LocalAppColorScheme.current.onSurface,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}
