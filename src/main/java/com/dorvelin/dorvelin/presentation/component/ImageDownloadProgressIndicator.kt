/*
 * Draws a circular download ring centred in the available space, with a bold percentage label
 * inside it. The ring animates toward the clamped percent. The visible label and the spoken
 * description are built separately from the same string resource. The visible label uses the
 * clamped value, while the spoken text uses announcedProgressStep applied to the raw percent.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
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
import com.dorvelin.dorvelin.presentation.utils.a11y.announcedProgressStep
import com.dorvelin.dorvelin.presentation.utils.a11y.politeLiveRegion

import ixsalor.composeapp.generated.resources.Res
import ixsalor.composeapp.generated.resources.loading_percentage

import org.jetbrains.compose.resources.stringResource

/**
 * Circular indicator showing a download percentage.
 *
 * - The visible number is the percentage clamped to 0..100; the spoken description
 *   uses [announcedProgressStep] and is exposed through [politeLiveRegion].
 * - Colors, size and stroke width are configurable.
 */
@Composable
fun ImageDownloadProgressIndicator(
    percent: Int,
    modifier: Modifier = Modifier,
    color: Color = LocalAppColorScheme.current.raw.primary100,
    textColor: Color = LocalAppColorScheme.current.raw.primary100,
    indicatorSize: Dp = 48.dp,
    strokeWidth: Dp = 3.dp,
) {
    // Out-of-range input is pinned before display, e.g. 130 shows 100 and -5 shows 0, and the same
    // value drives the ring.
    val clamped = percent.coerceIn(0, 100)
    val label = stringResource(Res.string.loading_percentage, clamped)
    // This receives the unclamped percent, so the spoken text can differ from the visible label.
    val announcedLabel = stringResource(
        Res.string.loading_percentage,
        announcedProgressStep(percent),
    )
    // The percent becomes a 0..1 fraction, e.g. 37 gives 0.37. Each change glides linearly over
    // 200 ms instead of jumping.
    val animatedProgress by animateFloatAsState(
        targetValue = clamped / 100f,
        animationSpec = tween(durationMillis = 200, easing = LinearEasing),
    )
    // The outer box takes the caller's modifier and fills that space, so the fixed-size indicator
    // sits in its centre.
    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        // Ring and label share this box of indicatorSize, so the label is centred over the ring.
        Box(
            modifier = Modifier.size(indicatorSize),
            contentAlignment = Alignment.Center,
        ) {
            // The progress lambda reads the animated fraction. The live-region and description
            // semantics sit on the ring, not on the text.
            CircularProgressIndicator(
                progress = { animatedProgress },
                modifier = Modifier
                    .fillMaxSize()
                    .politeLiveRegion()
                    .semantics { contentDescription = announcedLabel },
                color = color,
                strokeWidth = strokeWidth,
            )
            // This shows the clamped percentage from label in the small label style.
            Text(
                text = label,
                color = textColor,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }
}
