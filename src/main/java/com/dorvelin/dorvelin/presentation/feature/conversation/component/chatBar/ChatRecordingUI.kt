/*
 * Shows a full-width recording bar with a cancel button at the start, a red dot and the elapsed
 * time in the middle, and a filled circular send button at the end. It keeps no state of its own.
 * The caller passes recordingDuration and recomposes the bar as the value changes. Both taps are
 * handed straight to onCancelRecording and onStopRecording.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.feature.conversation.component.formatDuration
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.chat_cancel_desc
import ixsalor.composeapp.generated.resources.chat_send_audio_desc
import org.jetbrains.compose.resources.stringResource

/**
 * Shown in place of the text input while recording: cancel, the elapsed time, and stop, which
 * ends the recording and hands it to the preview.
 */
@Composable
fun ChatRecordingUI(
    recordingDuration: Long,
    onCancelRecording: () -> Unit,
    onStopRecording: () -> Unit,
) {
    // The scheme is read once and used for every color below: surface, textBody, error,
    // textPrimary, onPrimary and raw.primary100.
    val scheme = LocalAppColorScheme.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(scheme.surface)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The modifier order matters. clip comes before clickable, so the ripple stays inside the
        // circle. padding comes after clickable, so the 12dp belongs to the touch area, which
        // gives a 12 + 24 + 12 = 48dp target.
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = stringResource(Res.string.chat_cancel_desc),
            tint = scheme.textBody,
            modifier = Modifier
                .clip(CircleShape)
                .clickable(role = Role.Button, onClick = onCancelRecording)
                .padding(12.dp)
                .size(24.dp),
        )
        // This spacer and the one after the time both take weight 1f, so they split the leftover
        // width equally and keep the dot and time centered between the two buttons.
        Spacer(Modifier.weight(1f))
        // The red dot is drawn with no semantics, so screen readers skip it and read only the
        // time.
        Box(
            modifier = Modifier
                .size(10.dp)
                .clip(CircleShape)
                .background(scheme.error)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = formatDuration(recordingDuration),
            style = MaterialTheme.typography.bodyLarge,
            color = scheme.textPrimary,
        )
        // This is the second half of the equal split that centers the dot and time.
        Spacer(Modifier.weight(1f))
        // background comes after clip, so the primary color fills only the circle. The padding
        // still sits inside clickable, giving the same 48dp target as the cancel button.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = stringResource(Res.string.chat_send_audio_desc),
            tint = scheme.onPrimary,
            modifier = Modifier
                .clip(CircleShape)
                .background(scheme.raw.primary100)
                .clickable(role = Role.Button, onClick = onStopRecording)
                .padding(12.dp)
                .size(24.dp),
        )
    }
}
