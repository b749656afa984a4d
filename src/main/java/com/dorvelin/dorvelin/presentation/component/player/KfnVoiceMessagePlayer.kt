/*
 * Renders a voice message player: a tappable waveform that shows and sets progress, a speed chip
 * and timer beneath it, and a round play/pause button. The composable gets a media player
 * controller, prepares it with the source, and redraws whenever the controller's state flow,
 * collected as Compose state, emits. Progress, shown seconds and the speed label are recomputed
 * from that state on each recomposition. Taps call seekTo, setPlaybackSpeed, play or pause on the
 * controller, and play and pause also log an analytics event first. formatTime turns the shown
 * seconds into the timer text.
 */
package com.dorvelin.dorvelin.presentation.component.player

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.core.analytics.model.AnalyticsEvent
import com.dorvelin.dorvelin.presentation.player.rememberMediaPlayerController
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberAnalytics
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_pause
import ixsalor.composeapp.generated.resources.cd_play
import ixsalor.composeapp.generated.resources.time_separator
import org.jetbrains.compose.resources.stringResource
import kotlin.random.Random
import kotlin.ranges.coerceAtLeast
import kotlin.ranges.coerceIn

@Composable
fun KfnVoiceMessagePlayer(
    mediaSource: String,
    modifier: Modifier = Modifier,
    contentColor: Color = LocalAppColorScheme.current.onSurface,
    activeColor: Color = LocalAppColorScheme.current.raw.primary100,
    iconColor: Color = LocalAppColorScheme.current.onSurface
) {
    val controller = rememberMediaPlayerController()
    val analytics = rememberAnalytics()
    val state by controller.state.collectAsState()
    val timeSeparator = stringResource(Res.string.time_separator)
    val colors = LocalAppColorScheme.current

    LaunchedEffect(mediaSource) {
        // Keyed on mediaSource, so the controller is prepared again only when the source changes,
        // not on every recomposition.
        controller.prepare(mediaSource, false)
    }

    // Guards the division when duration is zero or not yet known; for example 15000 ms of 60000 ms
    // gives 0.25, and a position past the duration is clamped to 1.
    val progress = if (state.duration > 0) {
        (state.currentPosition.toFloat() / state.duration.toFloat()).coerceIn(0f, 1f)
    } else {
        0f
    }

    // Before playback starts show the total length, afterwards the current position
    val displaySeconds = if (!state.isPlaying && state.currentPosition <= 0L) {
        // Negative values are clamped to zero before integer division, so 65400 ms shows as 65
        // seconds and the fraction is dropped.
        state.duration.coerceAtLeast(0L)
    } else {
        state.currentPosition.coerceAtLeast(0L)
    } / 1000L

    // The bars are pseudo-random heights, not taken from the audio; seeding with the source's hash
    // gives the same 48 bars for the same source each time, each between 0.15 and 1 of the canvas
    // height.
    val waveformBars = remember(mediaSource) {
        val random = Random(mediaSource.hashCode().toLong())
        List(48) { random.nextFloat().coerceIn(0.15f, 1f) }
    }

    // Exact float matches; any speed other than 1.5 or 2 is labelled as ×1.
    val speedLabel = when (state.playbackSpeed) {
        1.5f -> "\u00d71.5"
        2f -> "\u00d72"
        else -> "\u00d71"
    }
    // Cycles 1x -> 1.5x -> 2x -> 1x
    val nextSpeed = when (state.playbackSpeed) {
        // Any speed that is not 1 or 1.5 falls back to 1, so an unexpected value restarts the
        // cycle.
        1f -> 1.5f
        1.5f -> 2f
        else -> 1f
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 4.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Seekable waveform visualization
        Column(modifier = Modifier.weight(1f)) {
            Canvas(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .pointerInput(state.duration) {
                        // The gesture block restarts when duration changes, so a tap seeks against
                        // the current length; a tap at 120 px on a 240 px canvas with 60000 ms
                        // seeks to 30000 ms, and with zero duration it seeks to 0.
                        detectTapGestures { offset ->
                            val seekRatio = (offset.x / size.width).coerceIn(0f, 1f)
                            controller.seekTo((seekRatio * state.duration).toLong())
                        }
                    },
                onDraw = {
                    val barCount = waveformBars.size
                    val barSpacing = 2.dp.toPx()
                    val totalBarWidth = (size.width - barSpacing * (barCount - 1)) / barCount
                    val barW = totalBarWidth.coerceAtLeast(2f)
                    val maxH = size.height
                    val cornerR = CornerRadius(barW / 2f)

                    waveformBars.forEachIndexed { index, amplitude ->
                        val barProgress = (index + 1).toFloat() / barCount
                        // A bar counts as played once its right edge fraction is within progress;
                        // with 48 bars at progress 0.5, indices 0 to 23 are filled because 24/48
                        // equals 0.5.
                        val filled = barProgress <= progress

                        // Height scales with the bar's amplitude but never drops below 12% of the
                        // canvas height.
                        val barH = (maxH * amplitude).coerceAtLeast(maxH * 0.12f)
                        val x = index * (barW + barSpacing)
                        // Centres each bar vertically so the waveform is symmetric about the
                        // middle line.
                        val y = (maxH - barH) / 2f

                        // Unplayed bars use the same colour at 0.28 alpha rather than a separate
                        // colour.
                        drawRoundRect(
                            color = if (filled) activeColor else activeColor.copy(alpha = 0.28f),
                            topLeft = Offset(x, y),
                            size = Size(barW, barH),
                            cornerRadius = cornerR
                        )
                    }
                }
            )

            Spacer(modifier = Modifier.height(2.dp))

            // Speed + timer row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Speed chip
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(4.dp))
                        .background(activeColor.copy(alpha = 0.12f))
                        .clickable(role = Role.Button) {
                            // Steps to the speed computed for this recomposition, so repeated taps
                            // walk through the cycle one state update at a time.
                            controller.setPlaybackSpeed(nextSpeed)
                        }
                        .padding(horizontal = 5.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // At 1x the label is muted to half alpha; any other speed uses the active
                    // colour.
                    Text(
                        text = speedLabel,
                        color = if (state.playbackSpeed == 1f) contentColor.copy(alpha = 0.5f) else activeColor,
                        style = MaterialTheme.typography.labelSmall.copy(fontWeight = FontWeight.Bold)
                    )
                }

                // Shows the total length before playback starts, then the running position.
                Text(
                    text = formatTime(displaySeconds, timeSeparator),
                    color = contentColor.copy(alpha = 0.65f),
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }

        Spacer(modifier = Modifier.width(10.dp))

        // Play/Pause button
        Box(
            modifier = Modifier
                .size(46.dp)
                .clip(CircleShape)
                .background(activeColor)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    role = Role.Button
                ) {
                    // Reads isPlaying at tap time; the event is logged before the controller call
                    // and carries the position in milliseconds and a hash of the source instead of
                    // the source itself.
                    if (state.isPlaying) {
                        analytics.logEvent(
                            AnalyticsEvent.MediaPlayback(
                                "voice",
                                mediaSource.hashCode().toString(),
                                "pause",
                                state.currentPosition
                            )
                        )
                        controller.pause()
                    } else {
                        analytics.logEvent(
                            AnalyticsEvent.MediaPlayback(
                                "voice",
                                mediaSource.hashCode().toString(),
                                "play",
                                state.currentPosition
                            )
                        )
                        controller.play()
                    }
                },
            contentAlignment = Alignment.Center
        ) {
            // Icon and its content description both follow isPlaying so screen readers announce
            // the action the button will perform.
            Icon(
                imageVector = if (state.isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                contentDescription = if (state.isPlaying) stringResource(Res.string.cd_pause) else stringResource(Res.string.cd_play),
                modifier = Modifier.size(26.dp),
                tint = colors.onPrimary
            )
        }
    }
}

// Formats whole seconds as zero-padded minutes and seconds
private fun formatTime(totalSeconds: Long, separator: String): String {
    // For 125 seconds this gives 2 minutes and 5 seconds, formatted as 02 and 05 around the
    // separator; minutes past 99 show three or more digits since padStart only pads.
    val minutes = totalSeconds / 60
    val seconds = totalSeconds % 60
    return minutes.toString().padStart(2, '0') + separator + seconds.toString().padStart(2, '0')
}
