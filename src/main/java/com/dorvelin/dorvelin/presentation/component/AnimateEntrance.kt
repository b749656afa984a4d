/*
 * Provides modifier extensions that append entrance-animation elements to a modifier chain, plus a
 * composable that wraps its content in a Box carrying a single entrance.
 */
package com.dorvelin.dorvelin.presentation.component

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Entrance animation.
 */
@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.animateEntrance(
    index: Int,
    staggerCount: Int = 20,
    delayMillis: Long = 15L
): Modifier = this.then(
    AnimateEntranceElement(index, staggerCount, delayMillis)
)

@SuppressLint("UnnecessaryComposedModifier")
fun Modifier.fastEntrance(
    durationMillis: Int = 300
): Modifier = this.then(
    FastEntranceElement(durationMillis)
)

@Composable
fun AnimateEntrance(
    delayMillis: Long = 0,
    content: @Composable () -> Unit
) {
    // A staggerCount of 1 keeps the node's modulo from dividing by zero and puts this lone item in
    // the first slot.
    Box(modifier = Modifier.animateEntrance(index = 0, staggerCount = 1, delayMillis = delayMillis)) {
        content()
    }
}
