package com.dorvelin.dorvelin.presentation.component

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit

/**
 * Options for customizing clickable text appearance.
 */
data class ClickAbleTextOptions(
    val baseColor: Color? = null,
    val clickableColor: Color? = null,
    val coloredPartColor: Color? = null,
    val baseFontSize: TextUnit = TextUnit.Unspecified,
    val clickableFontSize: TextUnit = TextUnit.Unspecified,
    val coloredPartFontSize: TextUnit = TextUnit.Unspecified,
    val underlineClickable: Boolean = true,
    val boldClickable: Boolean = true,
    val textAlign: TextAlign = TextAlign.Center
)
