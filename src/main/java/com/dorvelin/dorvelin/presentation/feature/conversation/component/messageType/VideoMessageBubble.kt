/*
 * Draws a fixed-height, rounded chat bubble for a video message: a thumbnail loaded from a local
 * file path, or a bundled landscape placeholder when no path exists, covered by a tint and then
 * one status overlay. The status is picked in priority order: a download progress ring while
 * isDownloading, else a retry icon when isError is set or the path is missing, else a round play
 * badge. Taps reach the caller through onClick with the file-prefixed path, and only when a path
 * is present.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_play
import ixsalor.composeapp.generated.resources.cd_retry
import ixsalor.composeapp.generated.resources.cd_video
import ixsalor.composeapp.generated.resources.landscape
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource

/**
 * url is a local file path with no scheme; null selects the placeholder image and, unless
 * downloading, the retry overlay. progress is only read while isDownloading is true.
 */
@Composable
fun VideoMessageBubble(
    url: String?,
    isDownloading: Boolean,
    progress: Float,
    isError: Boolean = false,
    contentColor: Color,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit = {},
    iconColor:Color
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(220.dp)
            .clip(RoundedCornerShape(14.dp))
    ) {
        if (url != null) {
            val context = LocalContext.current
            val fullImageUrl ="file://"+url
            val request = ImageRequest.Builder(context)
                .data(fullImageUrl)
                .crossfade(true)
                .build()
            ImageLoader(
                modifier = Modifier.fillMaxSize(),
                model = request,
                contentScale = ContentScale.Crop
            )
            // Invisible clickable layer when video is ready
            val videoDescription = stringResource(Res.string.cd_video)
            val playDescription = stringResource(Res.string.cd_play)
            // This transparent full-size layer is added whenever url is non-null, whatever
            // isDownloading or isError say. It gives accessibility services the play label as its
            // click action and the video description.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(onClickLabel = playDescription , role = Role.Button ,onClick = {
                        onClick(fullImageUrl)
                    })
                    .semantics {
                        contentDescription = videoDescription
                    }
            )
        } else {
            // With no path there is nothing to load, so a bundled landscape drawable stands in,
            // painted over the placeholder background colour.
            Image(
                painter = painterResource(Res.drawable.landscape),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .background(LocalAppColorScheme.current.mediaPlaceholder),
                contentScale = ContentScale.Crop,
            )
        }

        // This tint sits over whichever image was chosen and under every status overlay, since
        // later Box children stack above earlier ones.
        Box(Modifier.fillMaxSize().background(LocalAppColorScheme.current.videoMessagePlaceholderOverlay))

        // Downloading wins over error, so a bubble with isDownloading and isError both true shows
        // the progress ring.
        if (isDownloading) {
            Box(
                modifier = Modifier.fillMaxSize().background(LocalAppColorScheme.current.videoMessageLoadingOverlay),
                contentAlignment = Alignment.Center
            ) {
                // progress is read through a lambda and is expected as a fraction from 0 to 1; for
                // example 0.25 draws a quarter arc.
                CircularProgressIndicator(
                    progress = { progress },
                    modifier = Modifier.size(48.dp),
                    color = LocalAppColorScheme.current.textInverse
                )
            }
        } else if (isError || url == null) {
            // Failed state → show refresh icon
            Box(
                modifier = Modifier.fillMaxSize().background(LocalAppColorScheme.current.videoMessageErrorOverlay),
                contentAlignment = Alignment.Center
            ) {
                // The icon only announces the retry label; no click handler is attached here.
                Icon(
                    imageVector = Icons.Rounded.Refresh,
                    contentDescription = stringResource(Res.string.cd_retry),
                    modifier = Modifier.size(48.dp),
                    tint = LocalAppColorScheme.current.textInverse
                )
            }
        } else {
            // Ready state → show play icon (non-clickable)
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(LocalAppColorScheme.current.videoMessagePlayButtonBackground, RoundedCornerShape(50))
                    .clip(RoundedCornerShape(50))
                    .padding(16.dp)
            ) {
                // contentDescription is null because the clickable layer already carries the video
                // and play labels. RoundedCornerShape(50) makes the badge round, and 16dp of
                // padding around the default 24dp icon gives a 56dp badge.
                Icon(
                    imageVector = Icons.Filled.PlayArrow,
                    contentDescription = null,
                    tint = iconColor
                )
            }
        }
    }
}
