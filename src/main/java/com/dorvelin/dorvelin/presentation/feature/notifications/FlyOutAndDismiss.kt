/*
 * Plays the dismiss animation: offsetX eases to flyOutTarget over 220 ms, starting from the
 * release velocity, and onDismiss receives the notification only after that animation finishes. If
 * the animation is cancelled, animateTo throws and onDismiss is never reached.
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.tween

import com.dorvelin.dorvelin.domain.feature.notification.model.LocalNotification

internal suspend fun flyOutAndDismiss(
    offsetX: Animatable<Float, AnimationVector1D>,
    flyOutTarget: Float,
    velocity: Float,
    onDismiss: (LocalNotification) -> Unit,
    notification: LocalNotification,
) {
    offsetX.animateTo(
        targetValue = flyOutTarget,
        animationSpec = tween(220, easing = FastOutLinearInEasing),
        initialVelocity = velocity,
    )
    onDismiss(notification)
}
