package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.dorvelin.dorvelin.presentation.feature.conversation.SelectedImage
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_close
import ixsalor.composeapp.generated.resources.cd_image
import org.jetbrains.compose.resources.stringResource

/**
 * Full-screen pager over the images, opening on initialIndex. Each page zooms by pinch or double
 * tap on its own; a single tap shows or hides the close button and the page counter.
 */
@Composable
fun ImageViewerDialog(
    images: List<SelectedImage>,
    initialIndex: Int,
    onDismiss: () -> Unit,
) {
    val pagerState = rememberPagerState(initialPage = initialIndex.coerceIn(0, (images.size - 1).coerceAtLeast(0))) { images.size }
    val controlsVisible = remember { mutableStateOf(true) }

    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColorScheme.current.playerBackground),
        ) {
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                ZoomableImage(image = images[page], controlsVisible = controlsVisible, isOnlyImage = images.size == 1)
            }

            AnimatedVisibility(visible = controlsVisible.value, modifier = Modifier.align(Alignment.TopCenter)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(LocalAppColorScheme.current.videoOverlay)
                        .statusBarsPadding()
                        .padding(horizontal = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    IconButton(onClick = onDismiss) {
                        Icon(Icons.Rounded.Close, stringResource(Res.string.cd_close), tint = Color.White)
                    }
                    if (images.size > 1) {
                        Text(
                            text = "${pagerState.currentPage + 1} / ${images.size}",
                            color = Color.White,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ZoomableImage(
    image: SelectedImage,
    controlsVisible: MutableState<Boolean>,
    isOnlyImage: Boolean,
) {
    val scale = remember(image) { mutableStateOf(1f) }
    val offset = remember(image) { mutableStateOf(Offset.Zero) }
    ImageLoader(
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(image, TapGestureHandler(scale, offset, controlsVisible))
            // Pinch and pan would also take the pager's swipes, so with several images they only
            // apply once a double tap has zoomed in.
            .then(
                if (isOnlyImage || scale.value > 1f) {
                    Modifier.pointerInput(image, TransformGestureHandler(scale, offset))
                } else {
                    Modifier
                }
            )
            .graphicsLayer {
                scaleX = scale.value
                scaleY = scale.value
                translationX = offset.value.x
                translationY = offset.value.y
            },
        model = image.url,
        id = image.id,
        contentDescription = stringResource(Res.string.cd_image),
        contentScale = ContentScale.Fit,
    )
}
