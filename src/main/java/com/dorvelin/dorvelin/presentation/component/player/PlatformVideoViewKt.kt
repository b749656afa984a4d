package com.dorvelin.dorvelin.presentation.component.player

import android.view.TextureView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.dorvelin.dorvelin.presentation.player.MediaPlayerController

@Composable
fun PlatformVideoView(
    modifier: Modifier,
    url: String,
    controller: MediaPlayerController
) {
    AndroidView(
        factory = { context ->
            TextureView(context).apply {
                isOpaque = true
                // The player may be null at this point. update re-attaches the view on each
                // recomposition, and onRelease detaches it when the view is discarded.
                controller.getPlayer()?.setVideoTextureView(this)
            }
        },
        modifier = modifier.fillMaxSize(),
        update = { view -> controller.getPlayer()?.setVideoTextureView(view) },
        onRelease = { view -> controller.getPlayer()?.clearVideoTextureView(view) },
    )
}
