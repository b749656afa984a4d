/*
 * Builds Compose enter and exit transitions from one tween with FastOutSlowInEasing, defaulting to
 * 400 ms. The fades are the base: slide variants return them directly and scale variants add a
 * scale to them, so changing the fade or defaultSpec alters every transition.
 */
package com.dorvelin.dorvelin.presentation.navigation

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.ui.unit.LayoutDirection

object NavigationAnimations {

    /**
     * Milliseconds, used as the default duration by every builder below, so changing it retimes
     * all of them unless a caller passes its own value.
     */
    const val DefaultDurationMillis = 400

    fun <T> defaultSpec(durationMillis: Int = DefaultDurationMillis): FiniteAnimationSpec<T> =
        tween(durationMillis = durationMillis, easing = FastOutSlowInEasing)

    fun enterFade(durationMillis: Int = DefaultDurationMillis): EnterTransition =
        fadeIn(defaultSpec(durationMillis))

    fun exitFade(durationMillis: Int = DefaultDurationMillis): ExitTransition =
        fadeOut(defaultSpec(durationMillis))

    // Slide transitions currently fall back to a plain fade; layoutDirection is not used.
    fun enterSlideRight(durationMillis: Int = DefaultDurationMillis, layoutDirection: LayoutDirection = LayoutDirection.Ltr): EnterTransition {
        return enterFade(durationMillis)
    }

    fun exitSlideLeft(durationMillis: Int = DefaultDurationMillis, layoutDirection: LayoutDirection = LayoutDirection.Ltr): ExitTransition {
        return exitFade(durationMillis)
    }

    fun enterSlideLeft(durationMillis: Int = DefaultDurationMillis, layoutDirection: LayoutDirection = LayoutDirection.Ltr): EnterTransition {
        return enterFade(durationMillis)
    }

    fun exitSlideRight(durationMillis: Int = DefaultDurationMillis, layoutDirection: LayoutDirection = LayoutDirection.Ltr): ExitTransition {
        return exitFade(durationMillis)
    }

    fun enterSlideUp(durationMillis: Int = DefaultDurationMillis): EnterTransition =
        enterFade(durationMillis)

    fun exitSlideDown(durationMillis: Int = DefaultDurationMillis): ExitTransition =
        exitFade(durationMillis)

    /**
     * Scales from 90% to full size while fading in, both on the same duration, so the two parts
     * start and finish together; with the default, 0.9 grows to 1.0 over 400 ms.
     */
    fun enterScale(durationMillis: Int = DefaultDurationMillis): EnterTransition =
        scaleIn(defaultSpec(durationMillis), initialScale = 0.9f) + enterFade(durationMillis)

    /**
     * Mirror of enterScale: shrinks to 90% while fading out.
     */
    fun exitScale(durationMillis: Int = DefaultDurationMillis): ExitTransition =
        scaleOut(defaultSpec(durationMillis), targetScale = 0.9f) + exitFade(durationMillis)

}
