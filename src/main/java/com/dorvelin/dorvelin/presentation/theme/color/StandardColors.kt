/*
 * Holds one complete set of named theme colors, including two gradient color lists, as an
 * immutable value.
 */
package com.dorvelin.dorvelin.presentation.theme.color

import androidx.compose.ui.graphics.Color

/**
 * Nothing checks the length of the gradient lists, so an empty list is accepted.
 */
data class StandardColors(
    val white: Color,
    val success: Color,
    val warning: Color,
    val error: Color,
    val info: Color,
    val neutral: Color,
    val gradientPrimary: List<Color>,
    val gradientSecondary: List<Color>,
    val oil6: Color,
    val shadow: Color,
    val bgSecondary: Color,
    val bgCool: Color,
    val naturalWhite15: Color,
)
