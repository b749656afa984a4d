/*
 * Shows a list of images in a full-screen dialog: a horizontal pager with one zoomable page per
 * image, a top bar that fades in and out, and a snackbar host for save feedback. Whether the
 * controls are visible lives in one state shared by every page, so a tap on any page toggles the
 * bar. The download button sets isSaving and launches saveImage with the current page's URL, the
 * injected HttpClient and ImageSaver, the resolved messages and that same isSaving state. Each
 * ZoomableImage keeps its own scale and offset, and these reset when its image changes.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import com.dorvelin.dorvelin.presentation.utils.analytics.rememberAnalytics
import com.dorvelin.dorvelin.util.ImageSaver
import io.ktor.client.HttpClient
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.cd_close
import ixsalor.composeapp.generated.resources.cd_download
import ixsalor.composeapp.generated.resources.cd_image
import ixsalor.composeapp.generated.resources.file_save_error
import ixsalor.composeapp.generated.resources.file_saved_success
import ixsalor.composeapp.generated.resources.msg_load_image_failed
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject

/**
 * Full-screen pager over the images, opening on initialIndex. Each page zooms by pinch or double
 * tap on its own; a single tap shows or hides the top bar, which closes the viewer and saves the
 * current image to the device.
 */
@Composable
fun ImageViewerDialog(
    images: List<SelectedImage>,
    initialIndex: Int,
    onDismiss: () -> Unit,
) {
    // The start page is clamped to the valid range. For 3 images and initialIndex 5 the pager
    // opens on page 2; an empty list gives page 0 and a pager with no pages.
    val pagerState = rememberPagerState(initialPage = initialIndex.coerceIn(0, (images.size - 1).coerceAtLeast(0))) { images.size }
    // Shared by all pages so that any page's tap handler can toggle the top bar.
    val controlsVisible = remember { mutableStateOf(true) }
    val snackbarHostState = remember { SnackbarHostState() }
    // True while a save runs. A spinner then replaces the download button, so the same image
    // cannot be saved twice at once.
    val isSaving = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val httpClient = koinInject<HttpClient>()
    val imageSaver = koinInject<ImageSaver>()
    val analytics = rememberAnalytics()
    // Strings are resolved here during composition because stringResource is composable and cannot
    // be called from the coroutine that saveImage runs in.
    val savedMsg = stringResource(Res.string.file_saved_success)
    val saveFailedMsg = stringResource(Res.string.file_save_error)
    val loadFailedMsg = stringResource(Res.string.msg_load_image_failed)

    // The platform default width is turned off so that the dialog can cover the whole screen.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(LocalAppColorScheme.current.playerBackground),
        ) {
            // Each page gets its own ZoomableImage, and the page index maps straight into images.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
                ZoomableImage(image = images[page], controlsVisible = controlsVisible, isOnlyImage = images.size == 1)
            }

            // The bar is drawn over the pager, aligned to the top, and fades in and out with
            // controlsVisible.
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
                    // The counter is 1-based, so page 0 of 4 reads "1 / 4"; with a single image
                    // the counter is hidden.
                    if (images.size > 1) {
                        Text(
                            text = "${pagerState.currentPage + 1} / ${images.size}",
                            color = Color.White,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                    // getOrNull guards against an index outside the list, for example when images
                    // is empty.
                    val currentUrl = images.getOrNull(pagerState.currentPage)?.url
                    // While a save runs, a spinner replaces the button; with a blank or missing
                    // URL neither is shown.
                    if (isSaving.value) {
                        CafeLoading(modifier = Modifier.padding(12.dp).size(24.dp), color = Color.White)
                    } else if (!currentUrl.isNullOrBlank()) {
                        // isSaving is set before the coroutine starts, so the spinner takes the
                        // button's place at once and a second tap has nothing to reach.
                        IconButton(
                            onClick = {
                                isSaving.value = true
                                scope.launch {
                                    // currentUrl is captured at tap time, so swiping during the
                                    // save does not change which image is saved.
                                    saveImage(
                                        currentUrl, httpClient, imageSaver, analytics, snackbarHostState,
                                        savedMsg, saveFailedMsg, loadFailedMsg, isSaving,
                                    )
                                }
                            },
                        ) {
                            Icon(Icons.Rounded.Download, stringResource(Res.string.cd_download), tint = Color.White)
                        }
                    }
                }
            }

            // Aligned to the bottom and kept above the navigation bar, so save messages stay clear
            // of system UI.
            SnackbarHost(
                hostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding(),
            )
        }
    }
}

/**
 * One pager page: an image whose scale and translation come from the tap and transform handlers
 * through shared states. They are applied in a graphicsLayer block, which reads the states at draw
 * time.
 */
@Composable
private fun ZoomableImage(
    image: SelectedImage,
    controlsVisible: MutableState<Boolean>,
    isOnlyImage: Boolean,
) {
    // Keyed on image, so a page that is reused for another image starts unzoomed, at scale 1 and
    // offset zero.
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
                    // Keyed on image as well, so the detector restarts together with the fresh
                    // scale and offset states.
                    Modifier.pointerInput(image, TransformGestureHandler(scale, offset))
                } else {
                    // At scale 1 with several images, no transform handler is attached, which
                    // leaves horizontal drags to the pager.
                    Modifier
                }
            )
            .graphicsLayer {
                // The same factor on both axes keeps the aspect ratio, and the offset pans the
                // scaled image.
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
