/*
 * Creates one MediaPlayerController per Context within a composition and releases it when the
 * composable leaves or a new controller replaces it, so callers never call release.
 */
@file:JvmName("MediaPlayerControllerKt")

package com.dorvelin.dorvelin.presentation.player

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberMediaPlayerController(): MediaPlayerController {
    val context = LocalContext.current
    val controller = remember(context) {
        MediaPlayerController(context)
    }

    DisposableEffect(controller) {
        onDispose {
            controller.release()
        }
    }

    return controller
}
