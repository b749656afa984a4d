package com.dorvelin.dorvelin.presentation.component

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared layout constants for horizontal grid cards.
 * Holds item height, spacing, and row-count logic.
 */
object SectionGridDefaults {
    val ItemHeight = 168.dp
    val ItemSpacing = 6.dp
    val VerticalPadding = 16.dp

    /** Sections with more than this many items use 2 rows. */
    const val TwoRowThreshold = 4

    /**
     * For example, 4 items give 1 row and 5 give 2.
     */
    fun rowCountFor(itemCount: Int): Int = if (itemCount > TwoRowThreshold) 2 else 1

    /** Total height given row count. */
    fun heightFor(rowCount: Int): Dp =
        ItemHeight * rowCount + ItemSpacing * (rowCount - 1) + VerticalPadding * 2
}
