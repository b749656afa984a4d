/*
 * Plays a list of audio urls one at a time through a remembered media player controller, with a
 * play/pause button, the current track's file name and a skip button. The selected index is local
 * state. Changing it changes the track, which restarts the prepare effect for the new url.
 */
package com.dorvelin.dorvelin.presentation.feature.main.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.player.rememberMediaPlayerController

/**
 * One-row player for a list of audio urls: play/pause and skip to the next track, with the current
 * track's file name. An empty playlist shows nothing.
 */
@Composable
fun MusicPlaylistCompact(tracks: List<String> = emptyList()) {
    // Returning before anything is remembered also rules out a zero divisor in the modulo below.
    if (tracks.isEmpty()) return
    val controller = rememberMediaPlayerController()
    val state by controller.state.collectAsState()
    // The state is keyed on the list, so a new playlist starts again at its first track.
    var index by remember(tracks) { mutableIntStateOf(0) }
    // The modulo keeps the index in range; for example, index 3 with three tracks picks track 0.
    val track = tracks[index % tracks.size]

    // Runs once per distinct url and restarts when a skip changes the track.
    LaunchedEffect(track) { controller.prepare(track, isVideo = false) }

    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The button toggles according to the controller's reported isPlaying flag, and its icon
        // follows the same flag.
        IconButton(onClick = { if (state.isPlaying) controller.pause() else controller.play() }) {
            Icon(
                imageVector = if (state.isPlaying) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                contentDescription = null,
            )
        }
        // Shows the text after the last slash, so a/b/song.mp3 shows song.mp3. A url with no slash
        // is shown whole.
        Text(
            text = track.substringAfterLast('/'),
            modifier = Modifier.weight(1f),
            style = MaterialTheme.typography.bodySmall,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // Skipping from the last track wraps around to the first.
        IconButton(onClick = { index = (index + 1) % tracks.size }) {
            Icon(imageVector = Icons.Filled.SkipNext, contentDescription = null)
        }
    }
}
