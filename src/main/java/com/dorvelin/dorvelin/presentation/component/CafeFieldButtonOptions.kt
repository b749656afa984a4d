/*
 * Groups the display settings for a Compose field-style button, including optional start and end
 * icons, dividers, extra height, border, colors, placeholder text and corner shape, into one
 * immutable value.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource

/**
 * With every default left in place there are no icons, no dividers, no extra height, an empty
 * placeholder and 12dp rounded corners. Being a data class, copy() can change single settings and
 * equals() compares all of them.
 */
data class CafeFieldButtonOptions(
    val startIcon: DrawableResource? = null,
    val endIcon: DrawableResource? = null,
    val startIconContentDescription: String? = null,
    val endIconContentDescription: String? = null,
    val showStartAsImage: Boolean = false,
    val showEndAsImage: Boolean = false,
    val showStartDashedDivider: Boolean = false,
    val showEndDashedDivider: Boolean = false,
    val hasMoreHeight: Dp = 0.dp,
    val border: CafeFieldButtonBorder = CafeFieldButtonBorder(),
    val centerText: Boolean = false,
    val backgroundColor: Color? = null,
    val iconTint: Color? = null,
    val textColor: Color? = null,
    val placeholder: String = "",
    val placeholderColor: Color? = null,
    val shape: Shape = RoundedCornerShape(12.dp)
)
