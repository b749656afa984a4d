/*
 * Shows one video full-screen inside a Dialog and drives it through a media player controller
 * whose state flow feeds every overlay. Control runs one way. The controller publishes error,
 * buffering, duration, position and playing values; the dialog derives a loading flag from them;
 * the overlays and VideoControls render from that snapshot. User actions go back only through the
 * controller's play, pause and seekTo. A separate timed effect watches the loading flag and marks
 * the network as slow once loading has lasted five seconds.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.FastForward
import androidx.compose.material.icons.rounded.FastRewind
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.dorvelin.dorvelin.presentation.component.player.ComposableSingletonsKfnVideoPlayerKt
import com.dorvelin.dorvelin.presentation.component.player.OverlaySubtitle
import com.dorvelin.dorvelin.presentation.component.player.PlatformVideoView
import com.dorvelin.dorvelin.presentation.player.rememberMediaPlayerController
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_close
import ixsalor.composeapp.generated.resources.cd_fast_forward_15
import ixsalor.composeapp.generated.resources.cd_pause
import ixsalor.composeapp.generated.resources.cd_play
import ixsalor.composeapp.generated.resources.cd_rewind_15
import ixsalor.composeapp.generated.resources.video_error_subtitle
import ixsalor.composeapp.generated.resources.video_error_title
import ixsalor.composeapp.generated.resources.video_loading_title

import kotlinx.coroutines.delay

import org.jetbrains.compose.resources.stringResource

/**
 * Fixed jump for the rewind and fast-forward buttons. From a position of 20000 ms, rewind asks for
 * 5000 ms and fast-forward for 35000 ms, before onSeek clamps the value to the duration.
 */
private const val SEEK_STEP_MS = 15_000L
private const val SLOW_NETWORK_AFTER_MS = 5_000L

/**
 * Passed as the close button's content; the white tint matches the other overlay icons.
 */
private val closeIcon: @Composable () -> Unit = {
    Icon(
        Icons.Rounded.Close,
        stringResource(Res.string.cd_close),
        tint = Color.White
    )
}

/**
 * Full-screen player for one video url. Playback starts at once; the player is released when the
 * dialog leaves the composition.
 */
@Composable
fun VideoPlayerDialog(
    url: String,
    onDismiss: () -> Unit,
) {
    val controller = rememberMediaPlayerController()
    // collectAsState recomposes the dialog on every emission, so all overlays and controls below
    // always render from one consistent snapshot of the controller state.
    val state by controller.state.collectAsState()
    // Set when buffering has lasted SLOW_NETWORK_AFTER_MS; the loading subtitle then says so.
    var isSlowNetwork by remember(url) { mutableStateOf(false) }
    // An error always wins, so a failed load shows the error overlay and never the spinner.
    // Without an error, a duration of 0 still counts as loading even when isBuffering is false.
    val isLoading = state.error == null && (state.isBuffering || state.duration <= 0L)

    // Keyed on url, so a new url prepares and starts playback again. Recompositions with the same
    // url do not repeat these calls.
    LaunchedEffect(url) {
        controller.prepare(url, true)
        controller.play()
    }
    // Restarts each time isLoading flips. If loading ends before the delay runs out, the effect is
    // cancelled and the flag stays false. If the flag was already set, it stays true after loading
    // ends, but it is read only inside the loading overlay and is cleared at the next loading
    // start.
    LaunchedEffect(isLoading) {
        if (!isLoading) return@LaunchedEffect
        isSlowNetwork = false
        delay(SLOW_NETWORK_AFTER_MS)
        isSlowNetwork = true
    }

    // With usePlatformDefaultWidth off, the Box can fill the whole window instead of the
    // platform's dialog width. Back presses and outside taps go to onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColorScheme.current.playerBackground),
            contentAlignment = Alignment.Center,
        ) {
            // The video surface comes first, so every overlay after it is drawn on top.
            PlatformVideoView(modifier = Modifier.fillMaxSize(), url = url, controller = controller)

            // Error is checked before loading; with neither, no centre overlay is shown. The close
            // button and controls sit outside this when, so they stay visible in all three cases.
            when {
                state.error != null -> Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    Text(
                        text = stringResource(Res.string.video_error_title),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    OverlaySubtitle(stringResource(Res.string.video_error_subtitle))
                }

                isLoading -> Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    CafeLoading(modifier = Modifier.size(40.dp), color = Color.White)
                    Text(
                        text = stringResource(Res.string.video_loading_title),
                        color = Color.White,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // Animates between the two subtitle variants whenever isSlowNetwork changes;
                    // the shared content lambda receives the boolean as its target state.
                    AnimatedContent(
                        targetState = isSlowNetwork,
                        content = ComposableSingletonsKfnVideoPlayerKt.loadingSubtitleContent,
                    )
                }
            }

            // statusBarsPadding keeps the button clear of the status bar, because the dialog
            // covers the full screen.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .statusBarsPadding()
                    .padding(8.dp),
                content = closeIcon,
            )

            // Every seek, from the slider or the skip buttons, goes through this onSeek, which
            // clamps to 0..duration. For example, rewinding from 10000 ms asks for -5000 and seeks
            // to 0. The play/pause lambda reads state.isPlaying at click time.
            VideoControls(
                isPlaying = state.isPlaying,
                position = state.currentPosition,
                duration = state.duration,
                onPlayPause = { if (state.isPlaying) controller.pause() else controller.play() },
                onSeek = { controller.seekTo(it.coerceIn(0L, state.duration)) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
            )
        }
    }
}

/**
 * A stateless bar. The slider shows the position as a fraction of the duration and turns a dragged
 * fraction back into milliseconds. The skip buttons offset the current position by SEEK_STEP_MS,
 * and onSeek does all the clamping.
 */
@Composable
private fun VideoControls(
    isPlaying: Boolean,
    position: Long,
    duration: Long,
    onPlayPause: () -> Unit,
    onSeek: (Long) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scheme = LocalAppColorScheme.current
    // For example, position 45000 of duration 180000 shows as 0.25, and dragging to 0.5 calls
    // onSeek(90000). The coerceIn keeps the thumb in range if a reported position passes the
    // duration.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(scheme.videoOverlay)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Until the duration is known the slider stays at 0 and can't seek.
        Slider(
            value = if (duration > 0L) (position.toFloat() / duration).coerceIn(0f, 1f) else 0f,
            onValueChange = { fraction -> onSeek((fraction * duration).toLong()) },
            enabled = duration > 0L,
            colors = SliderDefaults.colors(
                thumbColor = Color.White,
                activeTrackColor = Color.White,
                inactiveTrackColor = scheme.playerTrackBackground,
            ),
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both skip buttons offset from the position passed in at the last recomposition. Taps
            // made before the state updates all start from that same base.
            IconButton(onClick = { onSeek(position - SEEK_STEP_MS) }) {
                Icon(Icons.Rounded.FastRewind, stringResource(Res.string.cd_rewind_15), tint = Color.White)
            }
            // The icon and its accessibility label both follow isPlaying: Pause while playing,
            // Play otherwise.
            IconButton(onClick = onPlayPause) {
                Icon(
                    imageVector = if (isPlaying) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                    contentDescription = stringResource(if (isPlaying) Res.string.cd_pause else Res.string.cd_play),
                    tint = Color.White,
                )
            }
            IconButton(onClick = { onSeek(position + SEEK_STEP_MS) }) {
                Icon(Icons.Rounded.FastForward, stringResource(Res.string.cd_fast_forward_15), tint = Color.White)
            }
        }
    }
}
