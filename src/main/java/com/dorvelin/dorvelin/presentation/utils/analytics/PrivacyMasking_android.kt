package com.dorvelin.dorvelin.presentation.utils.analytics

import androidx.compose.ui.Modifier
import com.microsoft.clarity.modifiers.clarityMask as clarityLibraryMask

/**
 * Excludes this composable from Clarity session replays.
 */
fun Modifier.clarityMask(): Modifier = clarityLibraryMask()
