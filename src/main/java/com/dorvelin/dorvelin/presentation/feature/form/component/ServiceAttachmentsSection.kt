/*
 * Renders a message's attachments grouped by type. A lone image becomes a tappable thumbnail; any
 * other mix becomes a column that shows an image gallery, then video bubbles, then voice players,
 * then file bubbles. Image and video taps set local state that opens a full-screen viewer or
 * player dialog, which is drawn after the content. File taps are routed by platform to a new
 * browser tab, to an in-app PDF screen through the app router, or to the external browser.
 */
package com.dorvelin.dorvelin.presentation.feature.form.component

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.di.Routs
import com.dorvelin.dorvelin.domain.feature.message.model.AttachmentType
import com.dorvelin.dorvelin.domain.feature.message.model.Message
import com.dorvelin.dorvelin.presentation.component.ImageLoader
import com.dorvelin.dorvelin.presentation.component.ImageViewerDialog
import com.dorvelin.dorvelin.presentation.component.VideoPlayerDialog
import com.dorvelin.dorvelin.presentation.component.player.KfnVoiceMessagePlayer
import com.dorvelin.dorvelin.presentation.feature.conversation.SelectedImage
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.FileMessageBubble
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.ImageGallery
import com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType.VideoMessageBubble
import com.dorvelin.dorvelin.presentation.navigation.Router
import com.dorvelin.dorvelin.presentation.navigation.Screens
import com.dorvelin.dorvelin.presentation.navigation.goto
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.util.getPlatformType
import com.dorvelin.dorvelin.util.isAndroid
import com.dorvelin.dorvelin.util.isIos
import com.dorvelin.dorvelin.util.isWeb
import com.dorvelin.dorvelin.util.expect.openUrlInBrowser
import com.dorvelin.dorvelin.util.openUrlInNewTab
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.koin.core.qualifier.named

@Composable
fun ServiceAttachmentsSection(
    attachments: ImmutableList<Message.Attachment>,
    modifier: Modifier = Modifier,
    fallbackTitle: String? = null,
) {
    // An empty list renders nothing and creates no state.
    if (attachments.isEmpty()) return

    val colorScheme = LocalAppColorScheme.current
    // An empty list means the image viewer is closed. A non-empty list opens the dialog below,
    // starting at imageViewerInitialIndex.
    var imageViewerImages by remember { mutableStateOf<ImmutableList<SelectedImage>>(persistentListOf()) }
    var imageViewerInitialIndex by remember { mutableIntStateOf(0) }
    // Null means no video player is shown.
    var videoPlayerUrl by remember { mutableStateOf<String?>(null) }
    // The platform is read once and kept for as long as this composable stays in the composition.
    val platformType = remember { getPlatformType() }
    val router = koinInject<Router>(named(Routs.AppNavigation))
    val coroutineScope = rememberCoroutineScope()

    // The grouping is rebuilt only when the attachments change. groupBy keeps the original order
    // within each type, so gallery and bubble order follow the input list.
    val attachmentsByType = remember(attachments) {
        attachments.groupBy { it.type }
    }

    // The index is a position within the passed images list, not within all attachments. For
    // example, tapping the third gallery image passes index 2.
    fun handleImageClick(images: List<Message.Attachment>, index: Int) {
        imageViewerImages = images.map { SelectedImage(url = it.url, id = it.id) }.toImmutableList()
        imageViewerInitialIndex = index
    }

    // PDFs open in the in-app viewer on mobile; everything else opens externally.
    fun handleFileClick(attachment: Message.Attachment) {
        // A null or blank URL makes the tap do nothing.
        attachment.url?.takeIf { it.isNotBlank() }?.let { url ->
            when {
                // Web is checked first, so on web even a PDF opens in a new tab rather than in the
                // in-app viewer.
                isWeb(platformType) -> openUrlInNewTab(url)
                // Only PDFs on Android or iOS reach the in-app viewer. Other platforms and non-PDF
                // files fall through to the external browser.
                attachment.isPdf && (isAndroid(platformType) || isIos(platformType)) ->
                    coroutineScope.launch {
                        // The screen title uses the file's original name, then fallbackTitle, then
                        // an empty string.
                        router.goto(Screens.PdfViewer(url, attachment.originalName ?: fallbackTitle.orEmpty()))
                    }

                else -> openUrlInBrowser(url)
            }
        }
    }

    // Holds an empty list when there are no images, so the size checks below need no null
    // handling.
    val imageAttachments = attachmentsByType[AttachmentType.IMAGE].orEmpty()

    // The compact form is used only when the single attachment is an image. One image plus one
    // file still goes to the column.
    if (attachments.size == 1 && imageAttachments.size == 1) {
        CompactImageThumbnail(
            imageAttachments.first(),
            fallbackTitle,
            { handleImageClick(imageAttachments, 0) },
            modifier
        )
    } else {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            if (imageAttachments.isNotEmpty()) {
                // The gallery passes back the image list and the tapped index, which are forwarded
                // as they are.
                ImageGallery(imageAttachments, onClick = { images, index -> handleImageClick(images, index) })
            }
            // Tapping stores this video's URL. If that URL is null, the state stays null and no
            // player opens.
            attachmentsByType[AttachmentType.VIDEO]?.forEach { video ->
                VideoMessageBubble(
                    url = video.url,
                    false,
                    0f,
                    onClick = { videoPlayerUrl = video.url },
                    contentColor = colorScheme.textPrimary,
                    iconColor = colorScheme.textInverse
                )
            }
            // Voice attachments with a null or blank URL are skipped entirely rather than shown as
            // empty players.
            attachmentsByType[AttachmentType.VOICE]?.forEach { voice ->
                voice.url?.takeIf { it.isNotBlank() }?.let { url ->
                    KfnVoiceMessagePlayer(
                        url,
                        Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(12.dp))
                            .background(colorScheme.surfaceVariant)
                            .padding(horizontal = 4.dp),
                        colorScheme.textPrimary,
                        colorScheme.raw.primary100,
                        colorScheme.textPrimary
                    )
                }
            }
            // A file with an unknown size passes 0 as the second size argument. Taps follow the
            // platform routing in handleFileClick.
            attachmentsByType[AttachmentType.FILE]?.forEach { file ->
                FileMessageBubble(
                    fileName = file.originalName,
                    fileSizeBytes = file.size,
                    isPdf = file.isPdf,
                    null,
                    false,
                    0f,
                    0L,
                    file.size ?: 0L,
                    false,
                    colorScheme.textPrimary,
                    colorScheme.raw.primary100,
                    canOpenRemotely = true,
                    onClick = { handleFileClick(file) }
                )
            }
        }
    }

    if (imageViewerImages.isNotEmpty()) {
        // Dismissing the viewer resets the list to empty, which removes the dialog on the next
        // recomposition.
        ImageViewerDialog(imageViewerImages, imageViewerInitialIndex) { imageViewerImages = persistentListOf() }
    }

    videoPlayerUrl?.let { url ->
        VideoPlayerDialog(url) { videoPlayerUrl = null }
    }
}

/**
 * Shows a fixed 100 dp square with rounded corners. The click is added after the clip, so the
 * touch area follows the rounded shape. The image is cropped to fill the square, and fallbackTitle
 * serves as its content description.
 */
@Composable
private fun CompactImageThumbnail(
    attachment: Message.Attachment,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .size(100.dp)
            .clip(RoundedCornerShape(12.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        ImageLoader(
            modifier = Modifier.size(100.dp),
            model = attachment.url,
            id = attachment.id,
            contentDescription = contentDescription,
            contentScale = ContentScale.Crop
        )
    }
}
