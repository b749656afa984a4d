/*
 * Launches a coroutine that animates the given alpha Animatable to 1f.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.animateEntranceAlpha(
    entranceAlpha: Animatable<Float, AnimationVector1D>,
) = launch {
    // Uses the default spec of animateTo; the returned Job can cancel it.
    entranceAlpha.animateTo(1f)
}
