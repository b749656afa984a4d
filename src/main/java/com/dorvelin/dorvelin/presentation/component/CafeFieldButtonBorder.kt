/*
 * Holds an optional border colour for a field button, null by default.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.ui.graphics.Color

data class CafeFieldButtonBorder(
    val color: Color? = null
)
