/*
 * Shows one pending chat attachment as a thumbnail card, with an overlay for its upload state and
 * a round remove button over the card's top-right corner. A 112dp outer box holds a 100dp card
 * pinned to its bottom-start, which leaves 12dp free above and to the right for the button. The
 * card draws the image bytes cropped when the type is IMAGE, or a file icon with the name for any
 * other type. The attachment's upload state then picks what is drawn on top. Removal and retry are
 * passed up only through the two callbacks, and the composable keeps no state beyond its
 * interaction sources.
 */
package com.dorvelin.dorvelin.presentation.feature.conversation.component.chatBar

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.InsertDriveFile
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.minimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.dorvelin.dorvelin.domain.feature.message.model.MessageType
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.feature.conversation.PendingAttachment
import com.dorvelin.dorvelin.presentation.feature.conversation.UploadState
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_retry
import ixsalor.composeapp.generated.resources.chat_delete_desc
import ixsalor.composeapp.generated.resources.chat_image_preview_desc
import ixsalor.composeapp.generated.resources.chat_pdf_desc
import ixsalor.composeapp.generated.resources.upload_percentage

import kotlin.math.roundToInt

import org.jetbrains.compose.resources.stringResource

/**
 * onRemove and onRetry take no arguments, so the caller must bind them to this particular
 * attachment.
 */
@Composable
fun ChatPreviewAttachmentItem(
    attachment: PendingAttachment,
    onRemove: () -> Unit,
    onRetry: () -> Unit
) {
    val scheme = LocalAppColorScheme.current
    val clickSource = remember { MutableInteractionSource() }
    // Children are drawn in order: the card, its overlay, and then the remove badge, so the badge
    // ends up above everything else.
    Box(
        modifier = Modifier.size(112.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Box(
            modifier = Modifier
                .size(CARD_SIZE)
                .align(Alignment.BottomStart)
                .clip(RoundedCornerShape(CARD_RADIUS))
                .background(scheme.surfaceVariant)
                .border(1.dp, scheme.divider, RoundedCornerShape(CARD_RADIUS)),
            contentAlignment = Alignment.TopStart
        ) {
            // Every type other than IMAGE goes to the file-icon layout below.
            if (attachment.type == MessageType.IMAGE) {
                ImageLoader(
                    modifier = Modifier.fillMaxSize(),
                    model = attachment.bytes,
                    contentScale = ContentScale.Crop,
                    contentDescription = stringResource(Res.string.chat_image_preview_desc),
                )
            } else {
                Column(
                    modifier = Modifier.fillMaxSize().padding(8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(10.dp))
                            .background(scheme.raw.primary100.copy(alpha = 0.12f)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.InsertDriveFile, contentDescription = stringResource(Res.string.chat_pdf_desc),
                            modifier = Modifier.size(22.dp),
                            tint = scheme.raw.primary100
                        )
                    }
                    Spacer(Modifier.height(6.dp))
                    // Long file names are cut to two centered lines that end in an ellipsis.
                    Text(
                        text = attachment.fileName,
                        style = MaterialTheme.typography.labelSmall,
                        color = scheme.textPrimary,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Center
                    )
                }
            }

            //UPLOAD STATE OVERLAY
            when (val state = attachment.uploadState) {
                is UploadState.Uploading -> UploadingOverlay(progress = state.progress)
                is UploadState.Error -> ErrorOverlay(onRetry = onRetry)
                is UploadState.Success -> SuccessBadge()
                // Idle adds nothing, so the bare preview shows. The overlays come after the
                // preview in the same Box, so they paint over it.
                UploadState.Idle -> Unit
            }
        }

        //OVERLAP BADGE
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = REMOVE_BADGE_TOUCH_INSET, y = -REMOVE_BADGE_TOUCH_INSET)
                .minimumInteractiveComponentSize()
                .size(26.dp)
                .clip(CircleShape)
                .background(scheme.surface)
                .padding(2.dp)
                .clip(CircleShape)
                .background(scheme.error)
                .clickable(interactionSource = clickSource, indication = null, role = Role.Button, onClick = onRemove),
            contentAlignment = Alignment.Center
        ) {
            // The badge box gets a touch target of at least 48dp from
            // minimumInteractiveComponentSize, and the 26dp circle is centered inside it. From
            // TopEnd and after the 11dp offset, the center falls at x = 112 - 24 + 11 = 99 and y =
            // 24 - 11 = 13. That puts it on the card's top-right corner at (100, 12). The padding
            // between the two clips leaves a 2dp surface-colored ring around the error-colored
            // disc, and the null indication means a tap shows no ripple.
            Icon(
                imageVector = Icons.Default.Close, contentDescription = stringResource(Res.string.chat_delete_desc),
                modifier = Modifier.size(13.dp),
                tint = scheme.onError
            )
        }
    }
}

@Composable
private fun UploadingOverlay(progress: Float) {
    val scheme = LocalAppColorScheme.current
    // Progress is clamped before it is animated, so a reported 1.3 animates to and shows 100, and
    // a negative value shows 0.
    val animatedProgress by animateFloatAsState(progress.coerceIn(0f, 1f))
    // The percentage follows the animated value rather than the raw value, so the text counts up
    // smoothly; for example, 0.456 becomes 45.6, which rounds to 46.
    val pct = (animatedProgress * 100).roundToInt()
    // The ring and the text are both centered in the same Box, so the percentage sits inside the
    // 36dp ring on a dimmed backdrop.
    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.45f)), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(
            progress = { animatedProgress },
            modifier = Modifier.size(36.dp),
            color = Color.White,
            strokeWidth = 3.dp,
            trackColor = scheme.uploadTrack,
        )
        Text(
            text = stringResource(Res.string.upload_percentage, pct),
            style = MaterialTheme.typography.labelSmall,
            color = Color.White,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
private fun ErrorOverlay(onRetry: () -> Unit) {
    val scheme = LocalAppColorScheme.current
    val clickSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier.fillMaxSize().background(scheme.filePreviewError).clickable(interactionSource = clickSource, indication = null, onClick = onRetry),
        contentAlignment = Alignment.Center
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Icon(imageVector = Icons.Default.Refresh, contentDescription = stringResource(Res.string.cd_retry), modifier = Modifier.size(26.dp), tint = scheme.textInverse)
        }
    }
}

@Composable
private fun SuccessBadge() {
    val scheme = LocalAppColorScheme.current
    // The inner padding keeps the 20dp check circle 6dp in from the card's bottom-right corner.
    // The icon has a null description, so screen readers skip it.
    Box(
        modifier = Modifier.fillMaxSize().padding(6.dp),
        contentAlignment = Alignment.BottomEnd
    ) {
        Box(
            modifier = Modifier
                .size(20.dp)
                .clip(CircleShape)
                .background(scheme.success),
            contentAlignment = Alignment.Center
        ) {
            Icon(imageVector = Icons.Default.Check, contentDescription = null, modifier = Modifier.size(13.dp), tint = Color.White)
        }
    }
}

/**
 * CARD_SIZE is kept 12dp smaller than the 112dp outer box, so the remove badge has room to overlap
 * the card.
 */
private val CARD_SIZE = 100.dp
private val CARD_RADIUS = 16.dp
/**
 * The badge is moved by this much right and up, which shifts the center of its 48dp touch target
 * onto the card's corner.
 */
private val REMOVE_BADGE_TOUCH_INSET = 11.dp
