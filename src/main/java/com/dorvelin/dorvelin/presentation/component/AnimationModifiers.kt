package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.debugInspectorInfo
import com.dorvelin.dorvelin.presentation.theme.LocalAnimationsEnabled

/**
 * Shakes the element horizontally while [trigger] is true and animations are enabled.
 *
 * @param trigger starts the shake when true, resets the offset when false
 * @param durationMillis length of one shake
 * @param offset largest horizontal displacement
 */
fun Modifier.shake(
  trigger: Boolean,
  durationMillis: Int = 500,
  offset: Float = 10f,
): Modifier = composed(
  inspectorInfo = debugInspectorInfo {
    name = "shake"
    properties["trigger"] = trigger
    properties["durationMillis"] = durationMillis
    properties["offset"] = offset
  },
) {
  val animationsEnabled = LocalAnimationsEnabled.current
  val offsetAnim = remember { Animatable(0f) }

  // Keyed on both values, so turning animations off mid-shake cancels the running shake and the
  // else branch snaps it back.
  LaunchedEffect(trigger, animationsEnabled) {
    if (trigger && animationsEnabled) {
      offsetAnim.animateTo(
        0f,
        keyframes {
          this.durationMillis = durationMillis
          // The sign flips every 20% of the duration. With 500 ms: -offset at 100, +offset at 200,
          // -offset at 300, +offset at 400, 0 at 500.
          0f at 0
          -offset at (0.2f * durationMillis).toInt()
          offset at (0.4f * durationMillis).toInt()
          -offset at (0.6f * durationMillis).toInt()
          offset at (0.8f * durationMillis).toInt()
          0f at durationMillis
        },
      )
    } else {
      // Resets to 0 so the element is never left displaced.
      offsetAnim.snapTo(0f)
    }
  }

  // Translation only moves drawing and leaves layout untouched.
  graphicsLayer {
    translationX = offsetAnim.value
  }
}
