/*
 * Draws one dashed vertical line on a Canvas, centred horizontally within the size the caller
 * gives.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A dashed line down the middle of the given size; the caller sets width and height.
 */
@Composable
fun DashedVerticalDivider(
    color: Color,
    modifier: Modifier = Modifier,
    dashLength: Dp = 3.dp,
    gapLength: Dp = 3.dp,
) {
    Canvas(modifier = modifier) {
        // The stroke is as wide as the canvas and centred, so it fills the width. Keeping it at
        // least 1 px leaves the line visible when the width is zero.
        val x = size.width / 2f
        // Dash and gap lengths are converted to pixels for the path effect. For example, 3.dp each
        // at density 2 gives 6 px on and 6 px off.
        drawLine(
            color = color,
            start = Offset(x, 0f),
            end = Offset(x, size.height),
            strokeWidth = size.width.coerceAtLeast(1f),
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength.toPx(), gapLength.toPx())),
        )
    }
}
