/*
 * Draws caller content and lays two circular arrow buttons over it, one at the vertical middle of
 * each horizontal edge. The component holds no scroll state. The caller computes canScrollBackward
 * and canScrollForward and supplies the callbacks that move the content, so the arrows only show
 * position and pass clicks back. Each flag drives its own AnimatedVisibility, so either arrow can
 * fade in or out on its own while the content stays composed underneath.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_scroll_backward
import ixsalor.composeapp.generated.resources.cd_scroll_forward
import org.jetbrains.compose.resources.stringResource

private val scrollBackwardIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowLeft,
        stringResource(Res.string.cd_scroll_backward)
    )
}

private val scrollForwardIcon: @Composable () -> Unit = {
    Icon(
        Icons.AutoMirrored.Filled.KeyboardArrowRight,
        stringResource(Res.string.cd_scroll_forward)
    )
}

/**
 * Overlays left/right arrow buttons on a horizontal scrollable area.
 * Arrows appear/disappear based on scroll state, with a fade animation.
 */
@Composable
fun ScrollArrowContainer(
    modifier: Modifier = Modifier,
    canScrollBackward: Boolean,
    canScrollForward: Boolean,
    onScrollBackward: () -> Unit,
    onScrollForward: () -> Unit,
    content: @Composable () -> Unit,
) {
    // TopStart applies only to children without their own alignment, which here means the content.
    // Each arrow sets its own align, so adding the arrows never moves the content.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Content is emitted first, so it sits lowest in the Box's drawing order. The arrows
        // emitted after it draw on top and take the taps where they overlap it.
        content()

        // Align and padding sit on the AnimatedVisibility rather than inside it, so the 8dp inset
        // from the start edge holds while the button fades.
        AnimatedVisibility(
            visible = canScrollBackward,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 8.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            // A 32dp circle with a 4dp shadow and no tonal tint, so the button reads as raised
            // above whatever scrolls beneath it.
            Surface(
                modifier = Modifier.size(32.dp),
                shape = CircleShape,
                tonalElevation = 0.dp,
                shadowElevation = 4.dp,
            ) {
                // The 20dp icon is centred in the 32dp circle, leaving a 6dp ring on each side:
                // (32 - 20) / 2.
                IconButton(onClick = onScrollBackward) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                        contentDescription = stringResource(Res.string.cd_scroll_backward),
                        modifier = Modifier.size(20.dp),
                    )
                }
            }
        }

        // Start and end follow layout direction, and the AutoMirrored icons flip with it. In a
        // right-to-left layout this arrow therefore sits on the left and still points outward.
        AnimatedVisibility(
            visible = canScrollForward,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 8.dp),
            enter = fadeIn(),
            exit = fadeOut(),
        ) {
            Surface(
                modifier = Modifier.size(32.dp),
                shape = CircleShape,
                tonalElevation = 0.dp,
                shadowElevation = 4.dp,
            ) {
                IconButton(onClick = onScrollForward) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = stringResource(Res.string.cd_scroll_forward),
                        modifier = Modifier.size(20.dp),
                    )
                }
            }
        }
    }
}
