/*
 * Plays a Lottie animation from a bundled JSON file by drawing it as a Compose Image, using a
 * painter that Compottie builds from the remembered composition.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale

import io.github.alexzhirkevich.compottie.LottieCompositionSpec
import io.github.alexzhirkevich.compottie.rememberLottieComposition
import io.github.alexzhirkevich.compottie.rememberLottiePainter

import ixsalor.composeapp.generated.resources.Res

/**
 * iterations defaults to Int.MAX_VALUE, so the animation keeps repeating; every playback argument
 * is passed straight to the painter.
 */
@Composable
fun AppLottieAnimation(
    modifier: Modifier = Modifier,
    resource: String,
    iterations: Int = Int.MAX_VALUE,
    isPlaying: Boolean = true,
    speed: Float = 1f,
    contentScale: ContentScale = ContentScale.Fit,
    restartOnPlay: Boolean = true
) {
    // The loaded composition may be null until the file is read and parsed.
    val animationComposition by rememberLottieComposition {
        // resource is a path under files/, so "intro.json" reads files/intro.json.
        LottieCompositionSpec.JsonString(Res.readBytes("files/$resource").decodeToString())
    }

    // contentDescription is null, so accessibility services treat the animation as decorative.
    Image(
        painter = rememberLottiePainter(
            composition = animationComposition,
            iterations = iterations,
            isPlaying = isPlaying,
            speed = speed,
            restartOnPlay = restartOnPlay
        ),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale
    )
}
