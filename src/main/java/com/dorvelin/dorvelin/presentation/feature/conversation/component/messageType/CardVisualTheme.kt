package com.dorvelin.dorvelin.presentation.feature.conversation.component.messageType

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/** Visual styling for a card: background brush, base color and chip gradient. */
internal data class CardVisualTheme(
    val cardBrush: Brush?,
    val baseColor: Color,
    val chipGradient: List<Color>
)
