/*
 * Springs offsetX back to 0 with settleSpec once a drag is cancelled; its body matches
 * settleBackToStart.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.SpringSpec

internal suspend fun settleBackAfterCancel(offsetX: Animatable<Float, AnimationVector1D>, settleSpec: SpringSpec<Float>) {
    offsetX.animateTo(0f, settleSpec)
}
