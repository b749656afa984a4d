/*
 * Picks one of three views from its inputs. If a local file path is given, it shows a player and
 * returns early. If the file is still downloading, it shows a progress spinner. Otherwise it shows
 * a download icon. In the last two cases the row shows the same voice label and forwards taps to
 * onVoiceClick.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.component.player.KfnVoiceMessagePlayer
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_download
import ixsalor.composeapp.generated.resources.conversation_type_voice
import org.jetbrains.compose.resources.stringResource

/**
 * Plays the voice once it is stored locally. Until then it shows the download progress, or a
 * download button that asks for the file again.
 */
@Composable
fun VoiceMessageBubble(
    audioUrl: String,
    localFilePath: String?,
    isDownloading: Boolean,
    downloadProgress: Float,
    metaColor: Color,
    iconBackgroundColor: Color,
    modifier: Modifier = Modifier,
    onVoiceClick: () -> Unit = {},
) {
    // A local path takes precedence: once it is non-null, the player is shown even if
    // isDownloading is still true.
    if (localFilePath != null) {
        KfnVoiceMessagePlayer(
            mediaSource = localFilePath,
            modifier = modifier.fillMaxWidth(),
            contentColor = metaColor,
            iconColor = iconBackgroundColor,
        )
        // The early return keeps the download row from being composed underneath the player.
        return
    }

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clickable(enabled = !isDownloading && audioUrl.isNotBlank(), onClick = onVoiceClick)
            .padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (isDownloading) {
            // A progress above 0 draws a determinate arc; for example, 0.4f fills 40% of it. At 0f
            // no progress has been reported yet, so an indeterminate spinner is shown instead.
            // Both spinners and the icon are 28dp, so the row does not shift as the state changes.
            if (downloadProgress > 0f) {
                CircularProgressIndicator(
                    progress = { downloadProgress },
                    modifier = Modifier.size(28.dp),
                    color = iconBackgroundColor,
                    strokeWidth = 3.dp,
                )
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.size(28.dp),
                    color = iconBackgroundColor,
                    strokeWidth = 3.dp,
                )
            }
        } else {
            Icon(
                Icons.Default.Download,
                contentDescription = stringResource(Res.string.cd_download),
                modifier = Modifier.size(28.dp),
                tint = iconBackgroundColor,
            )
        }
        // The voice label stays the same in every non-player state. Only the leading indicator
        // changes.
        Text(
            text = stringResource(Res.string.conversation_type_voice),
            style = MaterialTheme.typography.bodyMedium,
            color = metaColor,
        )
    }
}
