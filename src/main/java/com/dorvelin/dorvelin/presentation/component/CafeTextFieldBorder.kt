/*
 * Pairs an optional border color for the unfocused state with one for the focused state, both null
 * unless given.
 */
package com.dorvelin.dorvelin.presentation.component

import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Color

@Immutable
data class CafeTextFieldBorder(
    val unfocusedColor: Color? = null,
    val focusedColor: Color? = null,
)
