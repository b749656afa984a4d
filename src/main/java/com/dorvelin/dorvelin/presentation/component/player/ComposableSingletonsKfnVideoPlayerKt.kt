/*
 * Supplies the body of the video player's loading-subtitle AnimatedContent. The Boolean target
 * state picks either the slow-network string or the normal string, which OverlaySubtitle then
 * shows.
 */
package com.dorvelin.dorvelin.presentation.component.player

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.video_loading_slow_network
import ixsalor.composeapp.generated.resources.video_loading_subtitle
import org.jetbrains.compose.resources.stringResource

/**
 * Keeping the lambda in an object val gives every caller one shared instance.
 */
internal object ComposableSingletonsKfnVideoPlayerKt {
    /** Loading subtitle for AnimatedContent; switches text when the network is slow. */
    internal val loadingSubtitleContent: @Composable AnimatedContentScope.(Boolean) -> Unit =
        { isSlow ->
            OverlaySubtitle(
                stringResource(
                    if (isSlow) Res.string.video_loading_slow_network
                    else Res.string.video_loading_subtitle
                )
            )
        }
}
