/*
 * Renders a chat image message inside a rounded, clickable box. With a URL, ImageLoader shows the
 * image at its own aspect ratio, held between 160 and 420 dp tall, and reports load results to a
 * reporter obtained for the message id. Without a URL, a bundled landscape drawable is cropped
 * into the same height band over the theme's media placeholder color.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.landscape

import org.jetbrains.compose.resources.painterResource

@Composable
fun ImageMessageBubble(
    url: String?,
    id: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Clipping before clickable keeps the press indication inside the 14 dp rounded corners, and
    // the inner content is clipped to the same shape.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(14.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        if (url != null) {
            // Built from the message id, which may be null, and handed to ImageLoader as its
            // load-result callback.
            val reporter = rememberPendingChatImageReporter(id)
            ImageLoader(
                Modifier
                    .fillMaxWidth()
                    .heightIn(min = 160.dp, max = 420.dp)
                    .clip(RoundedCornerShape(14.dp)),
                url,
                id,
                onLoadResult = reporter,
                matchImageAspectRatio = true
            )
        } else {
            // No URL: show a placeholder image instead
            val bitmap = painterResource(Res.drawable.landscape)
            // Read from the composition local so the placeholder background follows the current
            // app color scheme.
            val colors = LocalAppColorScheme.current
            Image(
                painter = bitmap,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 160.dp, max = 420.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(colors.mediaPlaceholder),
                contentScale = ContentScale.Crop
            )
        }
    }
}
