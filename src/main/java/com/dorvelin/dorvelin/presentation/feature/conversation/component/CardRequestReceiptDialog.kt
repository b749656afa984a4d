/*
 * Shows a modal dialog confirming a card request receipt, and asks the caller to close it after a
 * ten-second countdown. When shown, a linear Animatable runs from 0 to 1. The whole seconds left
 * are derived from it, and onDismiss is called when the run finishes. The back press and the
 * confirm button call the same onDismiss. The caller owns visibility, so the dialog stays on
 * screen until isVisible turns false. Private helpers draw the badge, the highlight row and a
 * button whose fill widens with progress under its label and seconds count.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ReceiptLong
import androidx.compose.material.icons.rounded.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.presentation.component.scaleOnPress
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.card_request_receipt_action
import ixsalor.composeapp.generated.resources.card_request_receipt_auto_close
import ixsalor.composeapp.generated.resources.card_request_receipt_highlight
import ixsalor.composeapp.generated.resources.card_request_receipt_message
import ixsalor.composeapp.generated.resources.card_request_receipt_title
import org.jetbrains.compose.resources.stringResource

/**
 * Sets both the animation length and the top of the seconds range, since 10_000 / 1000 caps the
 * displayed count at 10.
 */
private const val RECEIPT_REMINDER_DURATION_MS = 10_000

private val DIALOG_MAX_WIDTH = 360.dp
private val BADGE_SIZE = 76.dp
private val ACTION_HEIGHT = 52.dp

@Composable
fun CardRequestReceiptDialog(
    isVisible: Boolean,
    onDismiss: () -> Unit,
) {
    // Returning early keeps the remembered state and effect below out of composition while hidden.
    // Each time isVisible turns true, progress starts again from 0 and a new countdown begins.
    if (!isVisible) return

    val scheme = LocalAppColorScheme.current
    val haptics = LocalHapticFeedback.current

    TrackScreenView("CardRequestReceiptDialog")

    // Reading progress.value during composition, at the button call, makes this dialog recompose
    // on every animation frame.
    val progress = remember { Animatable(0f) }

    // Keyed on Unit, the effect runs once for each entry into composition. If the dialog leaves
    // composition first, the coroutine is cancelled inside animateTo, so onDismiss below is not
    // reached.
    LaunchedEffect(Unit) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = RECEIPT_REMINDER_DURATION_MS,
                easing = LinearEasing,
            ),
        )
        // Reached only after animateTo has completed the full run to 1f.
        onDismiss()
    }

    // Rounded up so the countdown starts at the full second count and only shows 0 at the end
    val remainingSeconds by remember {
        // derivedStateOf makes readers of remainingSeconds update only when the whole-second value
        // changes. Worked values: progress 0 gives (10000 + 999) / 1000 = 10.999, which becomes
        // 10; progress 0.25 gives 7500 ms, which becomes 8; progress 1 gives 0.999, which becomes
        // 0.
        derivedStateOf {
            val remainingMs = RECEIPT_REMINDER_DURATION_MS * (1f - progress.value)
            ((remainingMs + 999) / 1000).toInt().coerceIn(0, RECEIPT_REMINDER_DURATION_MS / 1000)
        }
    }

    // Tapping outside does nothing, so only the back press, the button or the finished timer call
    // onDismiss. Turning off the platform width lets the Surface size itself.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false,
        ),
    ) {
        // The 24dp side padding is applied outside the width cap. The content therefore fills the
        // remaining width but never exceeds 360dp.
        Surface(
            shape = RoundedCornerShape(28.dp),
            color = scheme.surface,
            shadowElevation = 6.dp,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .widthIn(max = DIALOG_MAX_WIDTH)
                .fillMaxWidth(),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                ReceiptBadge()

                Spacer(Modifier.height(16.dp))

                // Heading semantics lets screen readers jump to the title as a heading.
                Text(
                    text = stringResource(Res.string.card_request_receipt_title),
                    color = scheme.textTitle,
                    style = MaterialTheme.typography.titleMedium,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.semantics { heading() },
                )

                Spacer(Modifier.height(12.dp))

                Text(
                    text = stringResource(Res.string.card_request_receipt_message),
                    color = scheme.textBody,
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp,
                )

                Spacer(Modifier.height(16.dp))

                ReceiptHighlightRow()

                Spacer(Modifier.height(24.dp))

                // The raw 0..1 progress is passed down each frame to size the fill. A click adds a
                // long-press haptic before the same onDismiss the timer uses.
                CountdownConfirmButton(
                    text = stringResource(Res.string.card_request_receipt_action),
                    remainingSeconds = remainingSeconds,
                    progress = progress.value,
                    onClick = {
                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                        onDismiss()
                    },
                )
            }
        }
    }
}

/**
 * The icon has a null description, so the badge is decorative. Clipping before the background
 * keeps the gradient inside the circle.
 */
@Composable
private fun ReceiptBadge() {
    val scheme = LocalAppColorScheme.current
    Box(
        modifier = Modifier
            .size(BADGE_SIZE)
            .clip(CircleShape)
            .background(brush = Brush.linearGradient(colors = scheme.gradientSecondary))
            .border(width = 2.dp, color = scheme.raw.secondary.copy(alpha = 0.35f), shape = CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Rounded.ReceiptLong,
            contentDescription = null,
            modifier = Modifier.size(34.dp),
            tint = scheme.raw.white100,
        )
    }
}

/**
 * The text takes weight 1f, so it gets whatever width is left after the 32dp icon circle and the
 * 10dp gap. Long text wraps instead of pushing the icon out.
 */
@Composable
private fun ReceiptHighlightRow() {
    val scheme = LocalAppColorScheme.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(scheme.chipBackground)
            .padding(horizontal = 14.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(scheme.raw.primary100.copy(alpha = 0.14f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = Icons.Rounded.PhotoCamera,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = scheme.raw.primary100,
            )
        }
        Text(
            text = stringResource(Res.string.card_request_receipt_highlight),
            color = scheme.textBody,
            style = MaterialTheme.typography.bodySmall,
            lineHeight = 22.sp,
            modifier = Modifier.weight(1f),
        )
    }
}

/**
 * One interactionSource is passed to both scaleOnPress and clickable, so the press scaling and the
 * ripple are driven by the same presses.
 */
@Composable
private fun CountdownConfirmButton(
    text: String,
    remainingSeconds: Int,
    progress: Float,
    onClick: () -> Unit,
) {
    val scheme = LocalAppColorScheme.current
    val interactionSource = remember { MutableInteractionSource() }

    // The accessibility string is formatted with the current seconds. It is rebuilt each time
    // remainingSeconds changes, which is once per second rather than every frame.
    val countdownDescription = stringResource(
        Res.string.card_request_receipt_auto_close,
        remainingSeconds.toString(),
    )

    // Clipping comes before the background and clickable, so the colour and ripple stay inside the
    // rounded corners. The stateDescription joins the button role on this one clickable node.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ACTION_HEIGHT)
            .scaleOnPress(interactionSource)
            .clip(RoundedCornerShape(16.dp))
            .background(scheme.raw.secondary)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = scheme.raw.white100),
                role = Role.Button,
                onClick = onClick,
            )
            .semantics { stateDescription = countdownDescription },
        contentAlignment = Alignment.Center,
    ) {
        // Fill that grows with the countdown progress
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction = progress)
                .fillMaxHeight()
                .background(scheme.gradientSecondary.last()),
        )

        // Box stacks its children in order, so this label is drawn over the fill. Both are
        // centered by the parent's contentAlignment, which means the partial-width fill widens
        // from the middle toward both edges.
        Text(
            text = text,
            color = scheme.raw.white100,
            style = MaterialTheme.typography.titleSmall,
        )

        // CenterEnd overrides the parent's centering for this number only. clearAndSetSemantics
        // removes the bare digit from accessibility, because the stateDescription already
        // announces the countdown.
        Text(
            text = remainingSeconds.toString(),
            color = scheme.raw.white100.copy(alpha = 0.85f),
            style = MaterialTheme.typography.labelLarge,
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
                .clearAndSetSemantics {},
        )
    }
}
