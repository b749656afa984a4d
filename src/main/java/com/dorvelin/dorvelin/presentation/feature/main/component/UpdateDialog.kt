/*
 * Shows a modal dialog for an available app update and composes nothing when no update info is
 * given. On first composition it fades in and springs from a slightly reduced scale to full size.
 * When the update is forced, back press, outside taps and dismiss requests do not close it. The
 * update info is split across header, version, changes, warning and action composables, and an
 * update click passes the info's update URL to the caller.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.domain.feature.appupdate.model.AppUpdateInfo
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView

/**
 * Corner shape of the dialog surface.
 */
private val DialogShape = RoundedCornerShape(28.dp)

@Composable
fun UpdateDialog(
    result: AppUpdateInfo?,
    onDismiss: () -> Unit,
    onIgnore: () -> Unit,
    onUpdateClick: (String) -> Unit
) {
    // Returning here skips all later state, effects and screen tracking, so a null result leaves
    // no dialog on screen.
    val info = result ?: return

    val isForcedUpdate = info.isForcedUpdate
    val colors = LocalAppColorScheme.current

    // Runs only when info is non-null, because it follows the early return.
    TrackScreenView("UpdateDialog")

    // ── Rebound entrance ────────────────────────────────────────────────
    var appeared by remember { mutableStateOf(false) }
    // Keyed on Unit, so it runs once after the first composition. The first frame draws at scale
    // 0.88 and alpha 0, then both animate to 1.
    LaunchedEffect(Unit) { appeared = true }

    // The low-bouncy spring may overshoot slightly past 1 before settling.
    val dialogScale by animateFloatAsState(
        targetValue = if (appeared) 1f else 0.88f,
        animationSpec = spring(
            dampingRatio = Spring.DampingRatioLowBouncy, // Sutil, elegante
            stiffness    = Spring.StiffnessMediumLow
        ),
        label = "updateDialogScale"
    )
    // The fade finishes after 220 ms, which can be before the spring settles.
    val dialogAlpha by animateFloatAsState(
        targetValue = if (appeared) 1f else 0f,
        animationSpec = tween(
            durationMillis = 220
        ),
        label = "updateDialogAlpha"
    )

    // Forced updates are blocked twice: the properties turn off back and outside dismissal, and
    // the callback ignores any other dismiss request.
    Dialog(
        onDismissRequest = {
            if (!isForcedUpdate) onDismiss()
        },
        properties = DialogProperties(
            dismissOnBackPress    = !isForcedUpdate,
            dismissOnClickOutside = !isForcedUpdate,
            usePlatformDefaultWidth = false
        )
    ) {
        // With the platform width off, width comes from here. The surface is capped at 420 dp, and
        // the padding is an outer margin. On a 360 dp screen the surface is 360 − 40 = 320 dp
        // wide; on a wide screen it is 420 − 40 = 380 dp.
        Surface(
            modifier = Modifier
                .widthIn(max = 420.dp)
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .graphicsLayer {
                    // The animated values are read inside the layer block, so each frame changes
                    // only the layer and does not relayout. Scaling is about the surface centre.
                    scaleX = dialogScale
                    scaleY = dialogScale
                    alpha  = dialogAlpha
                },
            shape           = DialogShape,
            color           = colors.surface,
            tonalElevation  = 6.dp,
            shadowElevation = 12.dp
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {

                // ── Header ──────────────────────────────────────────────
                UpdateDialogHeader(info)

                // The action composable decides which buttons a forced update shows. The update
                // callback is wrapped so it receives this info's URL.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 20.dp),
                    verticalArrangement    = Arrangement.spacedBy(14.dp),
                    horizontalAlignment    = Alignment.CenterHorizontally
                ) {
                    // ── Version info ─────────────────────────────────────
                    UpdateDialogInfo(info)

                    // ── Changes ──────────────────────────────────────────
                    UpdateDialogChanges(info.changes)

                    // ── Forced update warning ────────────────────────────
                    UpdateDialogWarning(isForcedUpdate)

                    // ── Actions ──────────────────────────────────────────
                    UpdateDialogActions(
                        isForced        = isForcedUpdate,
                        onUpdateClick   = { onUpdateClick(info.updateUrl) },
                        onIgnore        = onIgnore,
                        onDismiss       = onDismiss,
                        modifier        = Modifier.padding(top = 2.dp)
                    )
                }
            }
        }
    }
}
