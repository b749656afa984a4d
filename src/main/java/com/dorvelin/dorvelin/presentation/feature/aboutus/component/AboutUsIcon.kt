package com.dorvelin.dorvelin.presentation.feature.aboutus.component

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * A contact icon: a vector that takes the item's tint, or a painter drawn in its own colours.
 */
sealed interface AboutUsIcon {
    data class VectorIcon(val vector: ImageVector) : AboutUsIcon

    data class PainterIcon(val painter: Painter) : AboutUsIcon
}
