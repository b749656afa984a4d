/*
 * Gathers a text field's look and input settings into one immutable value, so one argument can
 * carry start and end icons, padding, placeholder, colors, keyboard options, shape and a nested
 * CafeTextFieldBorder. Colors, icons and descriptions default to null and the flags to false, so a
 * bare CafeTextFieldOptions() sets none of them, while padding defaults to 16.dp each way and the
 * shape to 12.dp rounded corners.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ExperimentalResourceApi

@Immutable
@OptIn(ExperimentalResourceApi::class)
data class CafeTextFieldOptions(
    val startIcon: DrawableResource? = null,
    val startIconContent: (@Composable () -> Unit)? = null,
    val startIconContentDescription: String? = null,
    val contentDescription: String? = null,
    val defaultHorizontalPadding: Dp = 16.dp,
    val defaultVerticalPadding: Dp = 16.dp,
    val endIcon: DrawableResource? = null,
    val endIconContentDescription: String? = null,
    val showStartAsImage: Boolean = false,
    val showEndAsImage: Boolean = false,
    val showStartDashedDivider: Boolean = false,
    val showEndDashedDivider: Boolean = false,
    val hasMoreHeight: Dp = 0.dp,
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    val border: CafeTextFieldBorder = CafeTextFieldBorder(),
    val centerText: Boolean = false,
    val placeholder: String = "",
    val placeholderColor: Color? = null,
    val backgroundColor: Color? = null,
    val iconTint: Color? = null,
    val shape: Shape = RoundedCornerShape(12.dp),
    val showClearButton: Boolean = false,
)
