/*
 * Launches a coroutine that springs the given scale Animatable to 1f.
 */
package com.dorvelin.dorvelin.presentation.feature.home.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.animateEntranceScale(
    entranceScale: Animatable<Float, AnimationVector1D>,
) = launch {
    // A damping ratio of 0.5 is below 1, so the value overshoots 1f and bounces before settling.
    entranceScale.animateTo(
        targetValue = 1f,
        animationSpec = spring(dampingRatio = 0.5f)
    )
}
