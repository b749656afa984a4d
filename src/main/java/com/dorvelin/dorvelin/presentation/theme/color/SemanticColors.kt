package com.dorvelin.dorvelin.presentation.theme.color

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

/**
 * Color semánticos custom.
 *
 * Todos los campos son non-null: cada theme debe definir cada color.
 *
 * `copy()` permite derivar variantes cambiando solo algunos colores.
 */
@Immutable
data class SemanticColors(
    val background: Color,
    val surface: Color,

    // Backgrounds
    val onBackground: Color,

    // Surfaces
    val onSurface: Color,
    val onPrimary: Color,

    // Surface content
    val surfaceVariant: Color,
    val onSurfaceVariant: Color,

    // Borders / dividers
    val outline: Color,
    val divider: Color,

    // Icons
    val iconTint: Color,

    // Text
    val textPrimary: Color,
    val textSecondary: Color,

    // Component specifics
    val focus: Color,
    val textFieldContainer: Color,

    // Misc
    val placeholder: Color,
    val overlay: Color,
    val transparent: Color,

    // Estados semánticos
    val successContainer: Color,

    // Específicos de splash
    val splashBackground: Color,

    // Otros
    val textTitle: Color,
    val textBody: Color,
    val textInverse: Color,
    val surfaceCard: Color,
    val dividerWeak: Color,
    val brandSecondary: Color,
    val surfaceDim: Color
)
