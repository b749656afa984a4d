/*
 * Shows a modal card that introduces the assigned operator and closes itself after a ten-second
 * countdown. OperatorGuideDialog owns one Animatable that runs from 0 to 1 over the countdown and
 * calls onDismiss when it finishes. The same progress value feeds a whole-second countdown and the
 * width of the fill bar drawn by CountdownActionButton. OperatorAvatar shows either the loaded
 * photo or a fallback icon. The dialog never hides itself: onDismiss only reports the request, and
 * the card stays up until the caller passes isVisible as false.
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
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.component.scaleOnPress
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.TrackScreenView

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.messages
import ixsalor.composeapp.generated.resources.order_operator_guide_action
import ixsalor.composeapp.generated.resources.order_operator_guide_auto_close
import ixsalor.composeapp.generated.resources.order_operator_guide_message
import ixsalor.composeapp.generated.resources.order_operator_guide_message_no_operator
import ixsalor.composeapp.generated.resources.order_operator_guide_title

import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * Dialog introducing the assigned operator. It dismisses itself after
 * [OPERATOR_GUIDE_DURATION_MS] unless the user closes it earlier.
 */
@Composable
fun OperatorGuideDialog(
    isVisible: Boolean,
    operatorName: String?,
    operatorLastName: String?,
    operatorAvatarUrl: String?,
    operatorAvatarId: String?,
    onDismiss: () -> Unit
) {
    // Returning early drops the remembered Animatable and cancels the LaunchedEffect, so each time
    // the dialog is shown again the countdown restarts from zero.
    if (!isVisible) return
    val colors = LocalAppColorScheme.current
    val haptics = LocalHapticFeedback.current

    // Because of the early return above, the screen name is reported only while the dialog is
    // visible.
    TrackScreenView(OperatorGuideDialogScreen)

    // Single source of timing for the auto-close, the seconds label and the fill bar.
    val progress = remember { Animatable(0f) }
    // The Unit key starts the countdown once per appearance, and recompositions do not restart it.
    LaunchedEffect(Unit) {
        progress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = OPERATOR_GUIDE_DURATION_MS,
                easing = LinearEasing
            )
        )
        // Reached only when the animation completes. If the dialog leaves composition first,
        // animateTo is cancelled and this line never runs, so onDismiss is not called a second
        // time.
        onDismiss()
    }

    // derivedStateOf means readers of remainingSeconds only see a change when the whole-second
    // value changes, not on every animation frame.
    val remainingSeconds by remember {
        derivedStateOf {
            val remainingFraction = 1f - progress.value
            // Example: progress 0.25 leaves 0.75 of 10000 ms, which is 7500 ms.
            val ms = remainingFraction * OPERATOR_GUIDE_DURATION_MS
            ((ms + 999f) / 1000f).toInt().coerceIn(0, OPERATOR_GUIDE_DURATION_MS / 1000)
        }
    }

    // Blank parts are dropped before joining. Names "Ann" and null give "Ann", and two blank names
    // give an empty string.
    val displayName = listOfNotNull(
        operatorName?.takeIf { it.isNotBlank() },
        operatorLastName?.takeIf { it.isNotBlank() }
    ).joinToString(" ")

    // Because blank parts were already removed, this branch only triggers when both names are
    // missing or blank. It then uses the wording that has no operator name.
    val contentDescription = if (displayName.isBlank()) {
        stringResource(Res.string.order_operator_guide_message_no_operator)
    } else {
        stringResource(Res.string.order_operator_guide_message, displayName)
    }

    // Back press routes to onDismiss, and taps outside are ignored. With usePlatformDefaultWidth
    // off, the Surface modifiers below decide the card width.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // Padding comes before fillMaxWidth, which keeps at least 24 dp on each side. widthIn, placed
        // before fillMaxWidth, caps the card at 360 dp on wide screens.
        Surface(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .widthIn(max = DIALOG_MAX_WIDTH)
                .fillMaxWidth(),
            shape = RoundedCornerShape(28.dp),
            color = colors.surface,
            shadowElevation = 6.dp
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 28.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Placed first so the avatar sits centred above the title.
                OperatorAvatar(
                    avatarUrl = operatorAvatarUrl,
                    avatarId = operatorAvatarId
                )
                Spacer(modifier = Modifier.height(16.dp))
                // The heading semantics let screen readers jump to the title as a heading.
                Text(
                    text = stringResource(Res.string.order_operator_guide_title),
                    modifier = Modifier.semantics { heading() },
                    color = colors.textTitle,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                Spacer(modifier = Modifier.height(12.dp))
                // The body text uses the named or unnamed message chosen above.
                Text(
                    text = contentDescription,
                    color = colors.textBody,
                    textAlign = TextAlign.Center,
                    lineHeight = 26.sp,
                    style = MaterialTheme.typography.bodyMedium
                )
                Spacer(modifier = Modifier.height(24.dp))
                // Reading progress.value here makes the dialog recompose on every animation frame,
                // which keeps the fill bar moving smoothly. The click gives a haptic before
                // dismissing early.
                CountdownActionButton(
                    text = stringResource(Res.string.order_operator_guide_action),
                    remainingSeconds = remainingSeconds,
                    progress = progress.value,
                    onClick = {
                        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                        onDismiss()
                    }
                )
            }
        }
    }
}

@Composable
private fun OperatorAvatar(avatarUrl: String?, avatarId: String?) {
    val colors = LocalAppColorScheme.current
    // The tinted background and border are clipped to a circle of AVATAR_SIZE. Either child below
    // is drawn inside that circle.
    Box(
        modifier = Modifier
            .size(AVATAR_SIZE)
            .clip(CircleShape)
            .background(colors.raw.secondary.copy(alpha = 0.12f))
            .border(
                width = 2.dp,
                color = colors.raw.secondary.copy(alpha = 0.35f),
                shape = CircleShape
            ),
        contentAlignment = Alignment.Center
    ) {
        // A null, empty or whitespace URL falls back to the icon, so an image load is only
        // attempted with a usable URL.
        if (!avatarUrl.isNullOrBlank()) {
            // The image is cropped to fill the circle. It has no content description because the
            // body text already names the operator.
            ImageLoader(
                modifier = Modifier
                    .fillMaxSize()
                    .clip(CircleShape),
                model = avatarUrl,
                id = avatarId,
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
        } else {
            // The fallback icon is decorative, so it also has no content description.
            Icon(
                painter = painterResource(Res.drawable.messages),
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = colors.raw.secondary
            )
        }
    }
}

/**
 * Action button that doubles as a countdown indicator: a bar grows with [progress] behind
 * the label, and the remaining seconds are shown at the end.
 */
@Composable
private fun CountdownActionButton(
    text: String,
    remainingSeconds: Int,
    progress: Float,
    onClick: () -> Unit
) {
    val colors = LocalAppColorScheme.current
    // The same source goes to scaleOnPress and clickable, so the scale effect responds to the
    // presses that clickable reports.
    val interactionSource = remember { MutableInteractionSource() }
    // This text is spoken as the button's state description, so screen readers announce the
    // countdown along with the label.
    val autoCloseLabel = stringResource(
        Res.string.order_operator_guide_auto_close,
        remainingSeconds.toString()
    )

    // clip comes before background and clickable, so both the fill and the ripple stay inside the
    // rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(ACTION_HEIGHT)
            .scaleOnPress(interactionSource)
            .clip(RoundedCornerShape(16.dp))
            .background(colors.raw.secondary)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(color = colors.white100),
                onClick = onClick,
                role = Role.Button
            )
            .semantics { stateDescription = autoCloseLabel },
        contentAlignment = Alignment.Center
    ) {
        // Drawn first, so it sits behind both texts. It grows from the start edge as a fraction of
        // the width: progress 0.5 covers half the button.
        Box(
            modifier = Modifier
                .fillMaxWidth(progress)
                .fillMaxHeight()
                .background(colors.gradientSecondary.last())
        )
        Text(
            text = text,
            color = colors.white100,
            style = MaterialTheme.typography.titleSmall
        )
        // The visible number is removed from semantics so the countdown is not read twice, since
        // the state description already carries it.
        Text(
            text = remainingSeconds.toString(),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
                .clearAndSetSemantics { },
            color = colors.white100.copy(alpha = 0.85f),
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Used for both the tween length and the 10-second cap on the countdown.
 */
private const val OPERATOR_GUIDE_DURATION_MS = 10_000
/**
 * The screen name passed to TrackScreenView.
 */
private const val OperatorGuideDialogScreen = "OrderOperatorGuideDialog"
/**
 * The maximum card width that widthIn enforces on wide screens.
 */
private val DIALOG_MAX_WIDTH = 360.dp
/**
 * The size of the avatar circle.
 */
private val AVATAR_SIZE = 72.dp
/**
 * The fixed height of the countdown action button.
 */
private val ACTION_HEIGHT = 52.dp
