/*
 * Springs offsetX back to 0 with settleSpec after a release that was neither far enough nor a fast
 * enough flick.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec

internal suspend fun settleBackToStart(offsetX: Animatable<Float, AnimationVector1D>, settleSpec: SpringSpec<Float>) {
    offsetX.animateTo(0f, settleSpec)
}
