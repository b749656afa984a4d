/*
 * Exposes the current screen configuration to composables through a composition local.
 */
@file:JvmName("ScreenConfigurationKt")

package com.dorvelin.dorvelin.presentation.utils

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

/**
 * Readers get the zero-sized default unless an ancestor provides a value, and they recompose when
 * that value changes.
 */
val LocalScreenConfiguration: ProvidableCompositionLocal<ScreenConfiguration> =
    compositionLocalOf { ScreenConfiguration() }
