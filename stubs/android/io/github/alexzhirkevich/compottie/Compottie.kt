// Stand-in for compottie (io.github.alexzhirkevich.compottie), a Lottie renderer served only for desktop Skia:
// the composition keeps the animation's JSON and its size ("w", "h"); the painter draws one plain filled
// circle of that size in place of the animation.
package io.github.alexzhirkevich.compottie

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class LottieCompositionSpec private constructor(val json: String) {
    companion object {
        fun JsonString(jsonString: String): LottieCompositionSpec = LottieCompositionSpec(jsonString)
    }
}

class LottieComposition(val json: String) {
    private val root = Json.parseToJsonElement(json).jsonObject
    val width: Float = root["w"]?.jsonPrimitive?.floatOrNull ?: 0f
    val height: Float = root["h"]?.jsonPrimitive?.floatOrNull ?: 0f
}

@Composable
fun rememberLottieComposition(spec: suspend () -> LottieCompositionSpec): State<LottieComposition?> {
    val result = remember { mutableStateOf<LottieComposition?>(null) }
    LaunchedEffect(Unit) { result.value = LottieComposition(spec().json) }
    return result
}

/**
 * iterations, isPlaying, speed and restartOnPlay are ignored here, and the painter is made again
 * only when the composition changes, whereas compottie's own painter plays the animation by these
 * arguments.
 */
@Composable
fun rememberLottiePainter(
    composition: LottieComposition?,
    iterations: Int = 1,
    isPlaying: Boolean = true,
    speed: Float = 1f,
    restartOnPlay: Boolean = true,
): Painter = remember(composition) { PlaceholderPainter(composition) }

private class PlaceholderPainter(private val composition: LottieComposition?) : Painter() {
    override val intrinsicSize: Size
        get() = composition?.let { Size(it.width, it.height) } ?: Size.Unspecified

    override fun DrawScope.onDraw() {
        if (composition != null) drawCircle(Color(0xFF9E9E9E))
    }
}
