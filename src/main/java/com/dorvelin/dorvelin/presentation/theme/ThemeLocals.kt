package com.dorvelin.dorvelin.presentation.theme

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Because these are static locals, a change in the provided value recomposes the whole subtree
 * under the provider rather than only the readers. The defaults, true and 1f, apply only where no
 * KFNTheme is above the caller.
 */
val LocalAnimationsEnabled = staticCompositionLocalOf { true }
val LocalTextScale = staticCompositionLocalOf { 1f }
