/*
 * Lays out a message's image attachments in a gallery whose shape depends on how many there are,
 * and reports each loading image's state to a shared tracker. ImageGallery picks a layout from the
 * list size and builds its cells with GalleryImageCell, which either loads the URL through
 * ImageLoader or draws a placeholder drawable. Each loader's result callback comes from
 * rememberPendingChatImageReporter, which keeps a loaded flag per attachment and mirrors it into
 * PendingChatImageTracker while the cell stays in composition. Every tap passes the whole list
 * plus the tapped position, so the handler can open a viewer at that image.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.core.image.PendingChatImageTracker
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.landscape

import org.jetbrains.compose.resources.painterResource

/**
 * Renders a list of image attachments as a single gallery layout:
 * 1 image → full-width, 2 → side-by-side, 3 → one large + two stacked, 4+ → 2×2 grid
 * with a "+N" overlay on the last cell when there are 5+ images.
 *
 * An attachment without a URL is shown as a placeholder image.
 */
@Composable
fun ImageGallery(
    images: List<Message.Attachment>,
    modifier: Modifier = Modifier,
    onClick: (images: List<Message.Attachment>, index: Int) -> Unit,
) {
    // The layout is chosen purely by count, and an empty list draws nothing at all.
    when (images.size) {
        0 -> Unit
        // A single image goes to ImageMessageBubble, which gets the caller's modifier untouched;
        // the other branches add their own width, height and rounded clip.
        1 -> ImageMessageBubble(
            url = images[0].url,
            id = images[0].id,
            modifier = modifier,
            onClick = { onClick(images, 0) },
        )
        // Both cells have equal weight in a fixed 200dp row, so each takes half the width minus
        // the 2dp gap.
        2 -> Row(
            modifier = modifier
                .fillMaxWidth()
                .height(200.dp)
                .clip(RoundedCornerShape(14.dp)),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            images.forEachIndexed { idx, img ->
                GalleryImageCell(
                    url = img.url,
                    attachmentId = img.id,
                    modifier = Modifier.weight(1f).fillMaxHeight(),
                    onClick = { onClick(images, idx) },
                )
            }
        }
        // In the 240dp row the first image fills the left half at full height, and the right
        // column splits its height between the other two, about 119dp each after the 2dp gap.
        3 -> Row(
            modifier = modifier
                .fillMaxWidth()
                .height(240.dp)
                .clip(RoundedCornerShape(14.dp)),
            horizontalArrangement = Arrangement.spacedBy(2.dp),
            verticalAlignment = Alignment.Top,
        ) {
            GalleryImageCell(
                url = images[0].url,
                attachmentId = images[0].id,
                modifier = Modifier.weight(1f).fillMaxHeight(),
                onClick = { onClick(images, 0) },
            )
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // drop(1) restarts indices at 0, so idx + 1 maps back into images; the lower
                // stacked cell has idx 1 and reports index 2.
                images.drop(1).forEachIndexed { idx, img ->
                    GalleryImageCell(
                        url = img.url,
                        attachmentId = img.id,
                        modifier = Modifier.weight(1f).fillMaxWidth(),
                        onClick = { onClick(images, idx + 1) },
                    )
                }
            }
        }
        else -> {
            // This branch only runs for four or more images, so remaining is never negative; 7
            // images give 3 and a "+3" label, while exactly 4 give 0 and no overlay.
            val remaining = images.size - 4
            // No fixed height here; the two 130dp rows plus the 2dp gap make the grid 262dp tall.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(14.dp)),
                verticalArrangement = Arrangement.spacedBy(2.dp),
            ) {
                // The first four images in rows of two; the image index comes from the
                // row and column position.
                images.take(4).chunked(2).forEachIndexed { rowIdx, row ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(130.dp),
                        horizontalArrangement = Arrangement.spacedBy(2.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        // globalIdx turns the grid position back into a list index, so row 1,
                        // column 0 reports index 2.
                        row.forEachIndexed { colIdx, img ->
                            val globalIdx = rowIdx * 2 + colIdx
                            Box(modifier = Modifier.weight(1f).fillMaxHeight()) {
                                GalleryImageCell(
                                    url = img.url,
                                    attachmentId = img.id,
                                    modifier = Modifier.fillMaxSize(),
                                    onClick = { onClick(images, globalIdx) },
                                )
                                // Only the bottom-right cell, list index 3, can carry the overflow
                                // count.
                                val isLastCell = rowIdx == 1 && colIdx == 1
                                if (isLastCell && remaining > 0) {
                                    // The overlay is drawn over the cell and takes taps on its
                                    // area itself, so it repeats the same click with index 3 to
                                    // keep that tap opening the viewer at the fourth image.
                                    Box(
                                        modifier = Modifier
                                            .fillMaxSize()
                                            .background(Color.Black.copy(alpha = 0.55f))
                                            .clickable { onClick(images, globalIdx) },
                                        contentAlignment = Alignment.Center,
                                    ) {
                                        Text(
                                            text = "+$remaining",
                                            color = Color.White,
                                            style = MaterialTheme.typography.headlineMedium
                                        )
                                    }
                                }
                            }
                        }
                        // Pad short rows so a single image in row 2 doesn't stretch to fill.
                        if (row.size == 1) Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

@Composable
private fun GalleryImageCell(
    url: String?,
    attachmentId: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The placeholder colour fills the cell until ImageLoader has drawn something over it.
    Box(
        modifier = modifier
            .background(LocalAppColorScheme.current.mediaPlaceholder)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // A missing URL shows the static landscape drawable, and no load reporter is created, so
        // nothing is sent to the tracker for that cell.
        if (url != null) {
            // attachmentId can be null; in that case the reporter only stores its flag and never
            // calls the tracker.
            ImageLoader(
                modifier = Modifier.fillMaxSize(),
                model = url,
                id = attachmentId,
                contentScale = ContentScale.Crop,
                showDownloadProgress = true,
                onLoadResult = rememberPendingChatImageReporter(attachmentId),
            )
        } else {
            Image(
                painter = painterResource(Res.drawable.landscape),
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
    }
}

/**
 * Returns a callback that records whether the chat image for [id] has loaded. While [id] is
 * non-null, the recorded state is reported to [PendingChatImageTracker] (pending or loaded) via a
 * [DisposableEffect] keyed on [id] and the current state; the entry is released when the effect
 * is disposed, so an image that disposes mid-load does not leave a stuck entry.
 */
@Composable
internal fun rememberPendingChatImageReporter(id: String?): (Boolean) -> Unit {
    // Keyed on [id] so the state resets whenever the cell is re-bound to a different attachment.
    val state = remember(id) { mutableStateOf(false) }
    if (id != null) {
        // Keying on state.value means every flip of the flag disposes the previous effect and runs
        // a new one; when a load finishes, release(id) runs first and then markLoaded(id).
        DisposableEffect(id, state.value) {
            if (state.value) {
                PendingChatImageTracker.markLoaded(id)
            } else {
                PendingChatImageTracker.markPending(id)
            }
            // This runs both when the cell leaves composition and before each re-run caused by a
            // change of id or of the flag.
            onDispose { PendingChatImageTracker.release(id) }
        }
    }
    // remember(id) keeps one lambda for each attachment across recompositions; writing state.value
    // from it is what triggers the effect above to re-run.
    return remember(id) { { isLoaded -> state.value = isLoaded } }
}
