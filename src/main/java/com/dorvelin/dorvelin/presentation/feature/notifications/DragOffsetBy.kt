/*
 * Shifts offsetX by one drag delta at once, with no animation, which also stops any animation in
 * progress.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

internal suspend fun dragOffsetBy(offsetX: Animatable<Float, AnimationVector1D>, dragAmount: Float) {
    offsetX.snapTo(offsetX.value + dragAmount)
}
