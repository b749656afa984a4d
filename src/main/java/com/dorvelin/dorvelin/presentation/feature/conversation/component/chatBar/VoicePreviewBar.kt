/*
 * Shows the bar for a recorded voice message, where the user can play it back, seek in it, send it
 * or discard it, and where upload progress appears once sending starts. VoicePreviewBar prepares a
 * media player controller for the recorded path and collects its state for position, duration and
 * the playing flag. It releases the controller when the bar leaves composition. A non-null
 * uploadProgress swaps the send button and the waveform preview for circular and linear progress
 * displays, and disables play and cancel. The waveform is a seeded pseudo-random bar pattern, not
 * audio data, and tapping it seeks to the matching fraction of the duration.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource

import com.dorvelin.dorvelin.presentation.feature.conversation.component.formatDuration
import com.dorvelin.dorvelin.presentation.player.rememberMediaPlayerController
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_cancel
import ixsalor.composeapp.generated.resources.cd_pause
import ixsalor.composeapp.generated.resources.cd_play
import ixsalor.composeapp.generated.resources.chat_send_desc
import ixsalor.composeapp.generated.resources.msg_uploading
import ixsalor.composeapp.generated.resources.upload_percentage

import kotlin.math.roundToInt

/**
 * uploadProgress doubles as a mode switch: null means the preview and send state, and any value
 * means an upload is in progress. recordedVoiceDuration is only a fallback for the time before the
 * player reports its own duration.
 */
@Composable
fun VoicePreviewBar(
    recordedVoicePath: String,
    recordedVoiceDuration: Long?,
    uploadProgress: Float?,
    onSend: () -> Unit,
    onDiscard: () -> Unit
) {
    val scheme = LocalAppColorScheme.current
    val playerController = rememberMediaPlayerController()
    val playerState by playerController.state.collectAsState()
    // True means the send button still accepts taps. The first tap clears it, so a quick double
    // tap cannot call onSend twice. It is remembered without a key, so it stays false for the rest
    // of this composable's life.
    var isSendClicked by remember { mutableStateOf(true) }

    // A null progress is animated as 0 so the animation always has a target, and out-of-range
    // values are clamped, so 1.3 becomes 1.
    val rawProgress = (uploadProgress ?: 0f).coerceIn(0f, 1f)
    val animatedProgress by animateFloatAsState(
        targetValue = rawProgress,
        label = "VoiceUploadProgressAnimation"
    )
    // The percentage follows the animated value rather than the raw one, so the label counts up
    // with the bar. For example, 0.456 becomes 45.6, which rounds to 46.
    val progressInt = (animatedProgress * 100).roundToInt()

    LaunchedEffect(recordedVoicePath) {
        val url = if (recordedVoicePath.startsWith("/")) "file://$recordedVoicePath" else recordedVoicePath
        playerController.prepare(url, isVideo = false)
    }

    // The Unit key means release runs once, when the bar leaves composition, and not when the path
    // changes.
    DisposableEffect(Unit) {
        onDispose {
            playerController.release()
        }
    }

    // The player's duration wins once it is positive. Until the player has prepared, the caller's
    // duration is used, and 0 is used if neither is known.
    val durationMs = when {
        playerState.duration > 0L -> playerState.duration
        recordedVoiceDuration != null -> recordedVoiceDuration
        else -> 0L
    }
    // For example, position 3000 of 12000 ms gives 0.25. The clamp keeps a position past the end
    // at 1, and a zero duration gives 0 instead of dividing by zero.
    val progressFraction = if (durationMs > 0L) {
        (playerState.currentPosition.toFloat() / durationMs.toFloat()).coerceIn(0f, 1f)
    } else 0f

    // Seeding from the path hash gives the same recording the same 48 heights each time this is
    // computed. Heights below 0.15 are raised to 0.15 so that no bar looks empty.
    val waveformHeights = remember(recordedVoicePath) {
        val seed = recordedVoicePath.hashCode().toLong()
        val rng = kotlin.random.Random(seed)
        List(48) { rng.nextFloat().coerceIn(0.15f, 1.0f) }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(scheme.surface)
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            if (uploadProgress != null) {
                // Send -> Upload (Circular)
                Box(
                    modifier = Modifier.size(42.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The lambda form reads animatedProgress at draw time, so the ring follows the
                    // animation.
                    CircularProgressIndicator(
                        progress = { animatedProgress },
                        modifier = Modifier.size(42.dp),
                        color = scheme.raw.primary100,
                        strokeWidth = 3.5.dp,
                        trackColor = scheme.uploadTrack,
                    )
                    Text(
                        text = stringResource(Res.string.upload_percentage, progressInt),
                        style = MaterialTheme.typography.labelSmall,
                        color = scheme.raw.primary100,
                        fontWeight = FontWeight.Bold,
                        fontSize = 10.sp
                    )
                }
            } else {
                // Send Button
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(scheme.raw.primary100),
                    contentAlignment = Alignment.Center
                ) {
                    // The enabled flag and the check inside onClick both read isSendClicked. Once
                    // cleared, the button greys out and ignores any tap already queued.
                    IconButton(
                        onClick = {
                            if (isSendClicked) {
                                isSendClicked = false
                                onSend()
                            }
                        },
                        modifier = Modifier.size(40.dp),
                        enabled = isSendClicked
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Send,
                            contentDescription = stringResource(Res.string.chat_send_desc),
                            modifier = Modifier.size(20.dp),
                            tint = scheme.onPrimary
                        )
                    }
                }
            }

            // While uploading, the play button is drawn at 40% alpha to match its disabled state.
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(
                        if (uploadProgress == null) scheme.raw.primary100 else scheme.raw.primary100.copy(alpha = 0.4f)
                    ),
                contentAlignment = Alignment.Center
            ) {
                IconButton(
                    onClick = {
                        if (playerState.isPlaying) {
                            playerController.pause()
                        } else {
                            playerController.play()
                        }
                    },
                    modifier = Modifier.size(40.dp),
                    enabled = uploadProgress == null
                ) {
                    // contentKey on the boolean means only a real change between play and pause
                    // runs the scale and fade swap.
                    AnimatedContent(
                        targetState = playerState.isPlaying,
                        transitionSpec = {
                            (scaleIn() + fadeIn()) togetherWith (scaleOut() + fadeOut())
                        },
                        label = "VoicePreviewPlayPause",
                        contentKey = { it }
                    ) { isPlaying ->
                        Icon(
                            imageVector = if (isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                            contentDescription = stringResource(if (isPlaying) Res.string.cd_pause else Res.string.cd_play),
                            modifier = Modifier.size(22.dp),
                            tint = scheme.onPrimary
                        )
                    }
                }
            }

            // Weight 1 lets this column take all the width left between the round buttons and the
            // cancel button.
            if (uploadProgress != null) {
                // Uploading
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = stringResource(Res.string.msg_uploading),
                            style = MaterialTheme.typography.labelMedium,
                            color = scheme.textPrimary,
                            fontWeight = FontWeight.SemiBold
                        )
                        Text(
                            text = stringResource(Res.string.upload_percentage, progressInt),
                            style = MaterialTheme.typography.labelMedium,
                            color = scheme.raw.primary100,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    Spacer(modifier = Modifier.height(6.dp))
                    LinearProgressIndicator(
                        progress = { animatedProgress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(6.dp)
                            .clip(RoundedCornerShape(3.dp)),
                        color = scheme.raw.primary100,
                        trackColor = scheme.uploadTrack,
                    )
                }
            } else {
                // Preview
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // pointerInput is keyed on durationMs, so the tap handler restarts with the
                    // new duration. Without the key it would keep the duration from the first
                    // composition, often 0, and every seek would land at 0.
                    Canvas(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(34.dp)
                            .pointerInput(durationMs) {
                                detectTapGestures { offset ->
                                    val fraction = (offset.x / size.width).coerceIn(0f, 1f)
                                    // For example, a tap at x = 150 on a 300 px canvas gives 0.5,
                                    // so with 12000 ms the target is 6000 ms.
                                    val target = (durationMs * fraction).toLong()
                                    playerController.seekTo(target)
                                }
                            }
                    ) {
                        // The 48 bars share the width with 47 fixed gaps. At 300 px wide with a 4
                        // px gap, the gaps take 188 px and each bar gets (300 − 188) / 48 ≈ 2.33
                        // px, with 2 px as the minimum.
                        val bars = waveformHeights.size
                        val gap = 2.dp.toPx()
                        val totalGap = gap * (bars - 1)
                        val barWidth = ((size.width - totalGap) / bars).coerceAtLeast(2f)
                        waveformHeights.forEachIndexed { i, height ->
                            val fractionAtBar = (i + 1).toFloat() / bars.toFloat()
                            // A bar counts as played when its right edge, as a fraction of the
                            // width, is at or before the playback fraction. At 0.25, bars 0
                            // through 11 are played, since 12/48 = 0.25.
                            val isPlayed = fractionAtBar <= progressFraction
                            // The bar height scales the canvas height by the stored factor, and y
                            // centres the bar vertically.
                            val barHeight = (size.height * height).coerceAtLeast(size.height * 0.12f)
                            val x = i * (barWidth + gap)
                            val y = (size.height - barHeight) / 2f

                            // A corner radius of half the bar width gives the bars rounded pill
                            // ends. Unplayed bars use the same colour at 28% alpha.
                            drawRoundRect(
                                color = if (isPlayed) scheme.raw.primary100 else scheme.raw.primary100.copy(alpha = 0.28f),
                                topLeft = Offset(x = x, y = y),
                                size = Size(width = barWidth, height = barHeight),
                                cornerRadius = CornerRadius(barWidth / 2f, barWidth / 2f)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(2.dp))
                    // The label shows the current position while playing or once playback has
                    // moved. Otherwise, for example before first play, it shows the total
                    // duration.
                    Text(
                        text = formatDuration(if (playerState.isPlaying || playerState.currentPosition > 0) playerState.currentPosition else durationMs),
                        style = MaterialTheme.typography.labelSmall,
                        color = scheme.onSurface.copy(alpha = 0.6f)
                    )
                }
            }

            // Cancel Button
            IconButton(
                onClick = onDiscard,
                enabled = uploadProgress == null
            ) {
                // While uploading, the cancel icon is dimmed to match its disabled button, so
                // discarding cannot interrupt an upload.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = stringResource(Res.string.action_cancel),
                    tint = if (uploadProgress == null) scheme.error else scheme.error.copy(alpha = 0.4f)
                )
            }
        }
    }
}
