package com.dorvelin.dorvelin.presentation.component.overlay

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * Manages a stack of composable entries rendered in-window.
 */
class InWindowOverlayState {
    /**
     * A snapshot state list, so adding or removing entries recomposes whatever reads it.
     */
    internal val entries: SnapshotStateList<OverlayEntry> = mutableStateListOf<OverlayEntry>()
}
