package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorvelin.dorvelin.presentation.theme.color.LocalAppColorScheme
import com.dorvelin.dorvelin.presentation.utils.a11y.politeLiveRegion
import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.loading_dots
import ixsalor.composeapp.generated.resources.loading_percentage
import kotlin.math.roundToInt
import org.jetbrains.compose.resources.stringResource

/**
 * Circular loading indicator.
 *
 * Shows spinning loading indicator.
 * Use when loading state has no definite ending.
 *
 * **When to use:**
 * - Async data load (no progress info)
 * - Network requests
 * - Processing without percentage
 * - Compact loading spinner
 *
 * **Accessibility:**
 * - Announces the generic loading label by default
 * - Screen readers inform the user content is loading
 * - Override [contentDescription] if context requires it
 *
 * @param modifier Modifier for customization
 * @param color Loading indicator color
 * @param contentDescription Description for screen readers (default: generic loading label)
 */
@Composable
public fun CafeLoading(
  modifier: Modifier = Modifier,
  color: Color = LocalAppColorScheme.current.raw.primary100,
  contentDescription: String? = null,
) {
  // Only null falls back to the shared loading label; any other caller value is used as given.
  val loadingDescription = contentDescription ?: stringResource(Res.string.loading_dots)
  CircularProgressIndicator(
    modifier = modifier
      .politeLiveRegion()
      .semantics(mergeDescendants = false) {
        // The description sits on the indicator's own node without merging children. Together with
        // the polite live region, screen readers announce it without cutting off current speech.
        this.contentDescription = loadingDescription
      },
    color = color,
    strokeWidth = 3.dp,
  )
}

/**
 * Determinate circular loading indicator.
 *
 * Shows circular progress that fills clockwise for a given [progress] value.
 * Use when loading state has definite progress information.
 *
 * **When to use:**
 * - File download/upload with progress
 * - Multi-step process with known completion
 * - Any operation where you can calculate progress percentage
 *
 * **Accessibility:**
 * - [contentDescription] announces the loading state
 *
 * @param progress Progress lambda (0.0 to 1.0)
 * @param modifier Modifier for customization
 * @param color Progress indicator color (defaults to primary color)
 * @param strokeWidth Width of stroke (default: 4dp)
 * @param contentDescription Description for screen readers (default: generic loading label)
 */
@Composable
public fun CafeLoading(
  progress: () -> Float,
  modifier: Modifier = Modifier,
  color: Color = LocalAppColorScheme.current.raw.primary100,
  strokeWidth: Dp = 4.dp,
  contentDescription: String? = null,
) {
  val loadingDescription = contentDescription ?: stringResource(Res.string.loading_dots)
  // Unlike the percentage variant, this version does not clamp or animate progress; the lambda
  // goes to the indicator as is.
  CircularProgressIndicator(
    progress = progress,
    modifier = modifier
      .politeLiveRegion()
      .semantics(mergeDescendants = false) {
        this.contentDescription = loadingDescription
      },
    color = color,
    strokeWidth = strokeWidth,
  )
}

/**
 * Centered container with circular loading indicator.
 *
 * Convenience composable that combines [Box] with [CafeLoading].
 * Perfect for full-screen or section loading states.
 *
 * **When to use:**
 * - Full-screen loading overlays
 * - Section loading states
 * - Dialog loading indicators
 * - When you need a centered loading state
 *
 * @param modifier Modifier for the [Box] container
 * @param contentAlignment Alignment of the loading indicator (default: [Alignment.Center])
 * @param loadingModifier Modifier for the [CafeLoading] component
 * @param color Loading indicator color
 * @param progress Optional progress lambda; when null an indeterminate indicator is shown
 */
@Composable
public fun CafeBoxLoading(
  modifier: Modifier = Modifier,
  contentAlignment: Alignment = Alignment.Center,
  loadingModifier: Modifier = Modifier,
  color: Color = LocalAppColorScheme.current.raw.primary100,
  progress: (() -> Float)? = null,
) {
  // The container fills the available space, so contentAlignment positions the indicator within
  // the whole area rather than within a box the size of the indicator.
  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = contentAlignment,
  ) {
    // A non-null lambda selects the determinate overload, which draws a 4 dp stroke. The
    // indeterminate overload uses 3 dp, so switching modes changes the ring's thickness.
    if (progress != null) {
      CafeLoading(
        progress = progress,
        modifier = loadingModifier,
        color = color,
      )
    } else {
      CafeLoading(
        modifier = loadingModifier,
        color = color,
      )
    }
  }
}

/**
 * Full-page circular loading indicator.
 *
 * Use when loading state affects entire page.
 * Shows progress without specific percentage.
 *
 * **When to use:**
 * - Page-level async operations (no progress info)
 * - Full-screen loading states
 * - Async operations without progress info
 * - Login transitions
 *
 * **Accessibility:**
 * - [contentDescription] announces the generic loading label to screen readers
 * - Uses liveRegion="polite" to announce changes
 *
 * @param modifier Modifier for customization
 * @param contentAlignment Container alignment (default: [Alignment.Center])
 * @param loadingModifier Modifier for the loading indicator
 * @param color Loading indicator color
 * @param contentDescription Description for screen readers (default: shared generic loading label)
 */
@Composable
public fun PageLoading(
  modifier: Modifier = Modifier,
  contentAlignment: Alignment = Alignment.Center,
  loadingModifier: Modifier = Modifier,
  color: Color = LocalAppColorScheme.current.raw.primary100,
  contentDescription: String? = null,
) {
  val loadingDescription = contentDescription ?: stringResource(Res.string.loading_dots)
  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = contentAlignment,
  ) {
    // This calls the library indicator directly instead of CafeLoading, so the stroke width is the
    // library default rather than 3 dp.
    CircularProgressIndicator(
      modifier = loadingModifier
        .politeLiveRegion()
        .semantics(mergeDescendants = false) {
          this.contentDescription = loadingDescription
        },
      color = color,
    )
  }
}

/**
 * Full-page circular loading indicator with percentage text.
 *
 * Shows circular progress indicator with percentage value in the center.
 *
 * **When to use:**
 * - Page loading with progress percentage
 * - File downloads/uploads (page-level)
 * - Longer processing times
 * - Multi-resource loading
 *
 * **Accessibility:**
 * - [contentDescription] announces the loading state
 *
 * @param progress Progress lambda (0.0 to 1.0)
 * @param modifier Modifier for customization
 * @param contentAlignment Container alignment (default: [Alignment.Center])
 * @param loadingModifier Modifier for the loading indicator
 * @param color Progress indicator color
 * @param textColor Color of percentage text
 * @param indicatorSize Size of circular indicator
 * @param strokeWidth Width of stroke
 * @param contentDescription Custom content description (default: generic loading label)
 */
@Composable
public fun PageLoadingWithPercentage(
  progress: () -> Float,
  modifier: Modifier = Modifier,
  contentAlignment: Alignment = Alignment.Center,
  loadingModifier: Modifier = Modifier,
  color: Color = LocalAppColorScheme.current.raw.primary100,
  textColor: Color = LocalAppColorScheme.current.textPrimary,
  indicatorSize: Dp = 64.dp,
  strokeWidth: Dp = 4.dp,
  contentDescription: String? = null,
) {
  val loadingDescription = contentDescription ?: stringResource(Res.string.loading_dots)
  // progress() is read during composition, so a change in the state behind it recomposes this call
  // and restarts the animation toward the new target. The target is clamped, so 1.2 animates to
  // 1.0 and -0.1 animates to 0.0. Each change eases linearly over 300 ms.
  val currentProgress by animateFloatAsState(
    targetValue = progress().coerceIn(0f, 1f),
    animationSpec = tween(durationMillis = 300, easing = LinearEasing),
  )

  // The outer box fills the space for alignment, while loadingModifier applies only to the inner
  // sized square.
  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = contentAlignment,
  ) {
    // The indicator fills this square and the text is centred in it, so the label stays inside the
    // ring at any indicatorSize (64 dp by default).
    Box(
      modifier = loadingModifier.size(indicatorSize),
      contentAlignment = Alignment.Center,
    ) {
      // The indicator reads the clamped, animated value instead of the raw lambda, so the arc and
      // the text never disagree.
      CircularProgressIndicator(
        progress = { currentProgress },
        modifier = Modifier
          .fillMaxSize()
          .politeLiveRegion()
          .semantics(mergeDescendants = false) {
            this.contentDescription = loadingDescription
          },
        color = color,
        strokeWidth = strokeWidth,
      )

      // The percentage is built from the animated value, so the number keeps pace with the arc.
      // For example, 0.456 becomes 45.6, which roundToInt turns into 46.
      Text(
        text = stringResource(Res.string.loading_percentage, (currentProgress * 100).roundToInt()),
        color = textColor,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.labelMedium,
      )
    }
  }
}
