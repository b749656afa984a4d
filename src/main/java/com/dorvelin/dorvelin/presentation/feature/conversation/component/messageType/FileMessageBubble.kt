/*
 * Renders a chat file attachment as a rounded row with a name line, a status line, an optional
 * progress bar and a trailing icon, sized 28dp, that shows state. The caller owns all download
 * state (local path, progress, byte counts, error flag) and passes it in on each recomposition.
 * The bubble only derives display values from that state and routes taps to onClick or onRetry.
 * The same branch order decides both the status text and the trailing icon: error, then
 * downloading, then a download prompt, then plain file info.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.formatBytesToMb
import com.dorvelin.dorvelin.util.getPlatformType
import com.dorvelin.dorvelin.util.isAndroid
import com.dorvelin.dorvelin.util.isIos
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.action_download_file
import ixsalor.composeapp.generated.resources.action_retry_download
import ixsalor.composeapp.generated.resources.cd_retry
import ixsalor.composeapp.generated.resources.chat_attachment_file
import ixsalor.composeapp.generated.resources.chat_file_desc
import ixsalor.composeapp.generated.resources.chat_file_downloading
import ixsalor.composeapp.generated.resources.chat_file_downloading_progress
import ixsalor.composeapp.generated.resources.chat_file_size_mb
import org.jetbrains.compose.resources.stringResource

/**
 * Universal file attachment bubble with two rendering modes.
 *
 * **Direct mode** (desktop/web, non-PDF files, local or remotely openable files):
 * - Shows filename, size and file icon.
 * - Tapping invokes [onClick].
 *
 * **Download mode** (Android/iOS PDF files without a local copy):
 * - Shows filename + status (download progress / "Download" / "Retry").
 * - Download icon / spinner / retry button.
 * - Tapping does nothing while downloading.
 */
@Composable
fun FileMessageBubble(
    fileName: String?,
    fileSizeBytes: Long?,
    isPdf: Boolean,
    localPath: String?,
    isDownloading: Boolean,
    progress: Float,
    downloadedBytes: Long,
    totalBytes: Long,
    isError: Boolean,
    contentColor: Color,
    iconColor: Color,
    modifier: Modifier = Modifier,
    canOpenRemotely: Boolean = false,
    onClick: () -> Unit = {},
    onRetry: () -> Unit = {},
) {
    // remember keeps the platform lookup to one call for as long as this bubble stays in the
    // composition.
    val platform = remember { getPlatformType() }
    // Only the presence of a path counts as a local copy; the file itself is not checked. canOpen
    // below is false only when the file is a PDF, cannot be opened remotely, has no local path and
    // the platform is Android or iOS.
    val hasLocalFile = localPath != null
    
    // Downloaded files can ALWAYS be opened locally on any platform.
    val canOpen = canOpenRemotely || !isPdf || hasLocalFile || 
        (!isAndroid(platform) && !isIos(platform))

    // Strips both '/' and '\\' separators, so "C:\\docs\\report.pdf" gives "report.pdf" and
    // "a/b/c.txt" gives "c.txt". A null or blank result falls back to the generic attachment
    // label.
    val displayName = fileName
        ?.substringAfterLast('/')
        ?.substringAfterLast('\\')
        ?.takeUnless { it.isBlank() }
        ?: stringResource(Res.string.chat_attachment_file)
    // Use totalBytes from actual download progress when available,
    // then fileSizeBytes from metadata, then unknown.
    val safeTotalBytes = when {
        // -1 marks the size as unknown. The !! cannot throw here because this branch is reached
        // only when fileSizeBytes is non-null and positive. For example, totalBytes 0 with
        // fileSizeBytes 5_000_000 yields 5_000_000.
        totalBytes > 0L -> totalBytes
        (fileSizeBytes ?: 0L) > 0L -> fileSizeBytes!!
        else -> -1L
    }
    // Compute fraction: prefer provided progress, fall back to byte-based calc
    val safeFraction = when {
        // A positive progress value is used as given and is not clamped, unlike the byte-based
        // fallback.
        progress > 0f -> progress
        // For example, 1_000_000 downloaded of 4_000_000 gives 0.25. A result of 0 makes both
        // progress indicators below indeterminate.
        safeTotalBytes > 0L && downloadedBytes > 0L -> (downloadedBytes.toFloat() / safeTotalBytes).coerceIn(0f, 1f)
        else -> 0f
    }

    // Branch order sets priority, so an error hides the download progress even if isDownloading is
    // still true.
    val statusText = when {
        isError -> stringResource(Res.string.action_retry_download)
        isDownloading -> {
            if (safeTotalBytes > 0) {
                // The percentage is truncated, not rounded, so a fraction of 0.256 shows 25.
                stringResource(Res.string.chat_file_downloading_progress,
                    formatBytesToMb(downloadedBytes),
                    formatBytesToMb(safeTotalBytes),
                    (100f * safeFraction).toInt())
            } else {
                // Used while downloading when neither totalBytes nor fileSizeBytes gives a
                // positive size.
                stringResource(Res.string.chat_file_downloading)
            }
        }
        // Reached only in download mode when there is no error and no download in progress,
        // prompting the user to fetch the file.
        !canOpen -> stringResource(Res.string.action_download_file)
        // Shows the file size in MB when a size is known.
        safeTotalBytes > 0L -> stringResource(Res.string.chat_file_size_mb, formatBytesToMb(safeTotalBytes))
        else -> stringResource(Res.string.chat_attachment_file)
    }

    // Taps are ignored while downloading. Otherwise onClick runs only when there is no error and
    // the file can be opened. Both the error state and the download prompt go to onRetry, so
    // onRetry also starts the first download.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(LocalAppColorScheme.current.surfaceVariant)
            .clickable(
                enabled = !isDownloading,
                onClick = { if (!isError && canOpen) onClick() else onRetry() },
            )
            .padding(horizontal = 12.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take all width left over after the spacer and the 28dp
        // icon, so long names ellipsize instead of pushing the icon out.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Text is end-aligned to match the row's Arrangement.End.
            Text(
                displayName,
                style = MaterialTheme.typography.bodyMedium,
                color = contentColor,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.End,
            )
            Spacer(Modifier.height(2.dp))
            // The status line uses the error color only when isError is true.
            Text(
                statusText,
                style = MaterialTheme.typography.labelSmall,
                color = if (isError) LocalAppColorScheme.current.error else LocalAppColorScheme.current.onSurfaceVariant,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.End,
            )
            // The bar appears only during a download and sits under the status text.
            if (isDownloading) {
                Spacer(Modifier.height(6.dp))
                val progressModifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(RoundedCornerShape(2.dp))
                // Shows a determinate bar once a positive fraction exists and an indeterminate bar
                // before that.
                if (safeFraction > 0f) {
                    LinearProgressIndicator(
                        progress = { safeFraction },
                        modifier = progressModifier,
                        color = iconColor,
                        trackColor = LocalAppColorScheme.current.onSurfaceVariant.copy(alpha = 0.2f),
                    )
                } else {
                    LinearProgressIndicator(
                        modifier = progressModifier,
                        color = iconColor,
                        trackColor = LocalAppColorScheme.current.onSurfaceVariant.copy(alpha = 0.2f),
                    )
                }
            }
        }
        Spacer(Modifier.width(8.dp))
        when {
            isDownloading -> {
                // Same determinate versus indeterminate choice as the bar, so the two indicators
                // always agree.
                if (safeFraction > 0f) {
                    CircularProgressIndicator(
                        progress = { safeFraction },
                        modifier = Modifier.size(28.dp),
                        color = iconColor,
                        strokeWidth = 3.dp,
                    )
                } else {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = iconColor,
                        strokeWidth = 3.dp,
                    )
                }
            }
            // Shown only when not downloading, because the downloading branch is checked first.
            isError -> Icon(
                Icons.Rounded.Refresh,
                contentDescription = stringResource(Res.string.cd_retry),
                modifier = Modifier.size(28.dp),
                tint = LocalAppColorScheme.current.error,
            )
            // Download icon for the download-mode prompt; its content description reuses the
            // prompt string.
            !canOpen -> Icon(
                Icons.Default.Download,
                contentDescription = stringResource(Res.string.action_download_file),
                modifier = Modifier.size(28.dp),
                tint = iconColor,
            )
            else -> Icon(
                Icons.AutoMirrored.Filled.InsertDriveFile,
                contentDescription = stringResource(Res.string.chat_file_desc),
                modifier = Modifier.size(28.dp),
                tint = iconColor,
            )
        }
    }
}
