/*
 * Holds three Brush fields and five Color fields as one data-class value, with value equality and
 * copy().
 */
package com.dorvelin.dorvelin.presentation.feature.notifications

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

internal data class GlassColors(
    val tint: Brush,
    val sheen: Brush,
    val rim: Brush,
    val shadow: Color,
    val content: Color,
    val secondaryContent: Color,
    val progressTrack: Color,
    val progress: Color,
)
