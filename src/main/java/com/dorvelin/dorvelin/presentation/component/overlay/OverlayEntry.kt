/*
 * Holds one overlay's composable content in snapshot state, so replacing it recomposes whatever
 * reads it.
 */
package com.dorvelin.dorvelin.presentation.component.overlay

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

internal class OverlayEntry {
    var content: @Composable () -> Unit by mutableStateOf({})
}
