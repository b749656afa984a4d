/*
 * Holds the screen width, height and a large-screen flag; the defaults describe a zero-sized
 * screen that is not large.
 */
package com.dorvelin.dorvelin.presentation.utils

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ScreenConfiguration(
    val isLargeScreen: Boolean = false,
    val width: Dp = 0.dp,
    val height: Dp = 0.dp
) {
    /**
     * Recomputed from width on each read and independent of isLargeScreen: 600.dp counts as
     * medium, 599.dp does not.
     */
    val isMediumScreen: Boolean
        get() = width >= 600.dp

}
